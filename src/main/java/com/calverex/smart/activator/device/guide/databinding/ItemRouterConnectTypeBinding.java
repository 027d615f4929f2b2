/*
 * Binds one connection-type row: a choice image and a name label inside a LinearLayout root. It
 * can be inflated alone, or bound to an already-inflated row, as
 * FragmentActivatorRouterActivateTypeBinding does for its included first_type. bind checks both
 * children and throws, naming the first missing one.
 */
package com.calverex.smart.activator.device.guide.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.activator.device.guide.R;

public final class ItemRouterConnectTypeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivChoose;

  @NonNull
  public final TextView tvConnectName;

  private ItemRouterConnectTypeBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivChoose,
      @NonNull TextView tvConnectName) {
    this.rootView = rootView;
    this.ivChoose = ivChoose;
    this.tvConnectName = tvConnectName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRouterConnectTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRouterConnectTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachment off and adds the view by hand, so bind gets the row root itself; a
    // true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.item_router_connect_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRouterConnectTypeBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up so a missing view can be named in the error.
    int id;
    // id is set before each lookup, so a break leaves it on the first missing view: iv_choose if
    // both are absent.
    missingId: {
      id = R.id.iv_choose;
      ImageView ivChoose = ViewBindings.findChildViewById(rootView, id);
      if (ivChoose == null) {
        break missingId;
      }

      id = R.id.tv_connect_name;
      TextView tvConnectName = ViewBindings.findChildViewById(rootView, id);
      if (tvConnectName == null) {
        break missingId;
      }

      // The cast requires the row root to be a LinearLayout; an included row with a different root
      // throws ClassCastException here.
      return new ItemRouterConnectTypeBinding((LinearLayout) rootView, ivChoose, tvConnectName);
    }
    // Turns the id into its resource name for the message, so a caller binding a nested row sees
    // the inner id that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
