/*
 * Binds the connection-type choice layout: an activate button, a loading image, a linear container
 * for type rows, a scroll view, two titles and one included row. The included row is wrapped in
 * its own ItemRouterConnectTypeBinding. Both inflate overloads funnel into bind, which looks up
 * children in a fixed order. bind either returns a complete, immutable binding or throws, naming
 * the first missing id.
 */
package com.calverex.smart.activator.device.guide.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.activator.device.guide.R;
import com.calverex.smart.widget.common.button.ThingCommonButton;

public final class FragmentActivatorRouterActivateTypeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ThingCommonButton btnActivate;

  /**
   * Holds a nested binding rather than a view; its root is the included row found under
   * first_type, and its children are reached through it.
   */
  @NonNull
  public final ItemRouterConnectTypeBinding firstType;

  @NonNull
  public final ImageView ivLoading;

  @NonNull
  public final LinearLayout llConnectType;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView tvOtherTitle;

  @NonNull
  public final TextView tvTitle;

  private FragmentActivatorRouterActivateTypeBinding(@NonNull RelativeLayout rootView,
      @NonNull ThingCommonButton btnActivate, @NonNull ItemRouterConnectTypeBinding firstType,
      @NonNull ImageView ivLoading, @NonNull LinearLayout llConnectType,
      @NonNull ScrollView scrollView, @NonNull TextView tvOtherTitle, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnActivate = btnActivate;
    this.firstType = firstType;
    this.ivLoading = ivLoading;
    this.llConnectType = llConnectType;
    this.scrollView = scrollView;
    this.tvOtherTitle = tvOtherTitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentActivatorRouterActivateTypeBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentActivatorRouterActivateTypeBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachment off and adds the view by hand, so bind always receives the inflated
    // root and never the parent.
    View root = inflater.inflate(R.layout.fragment_activator_router_activate_type, parent, false);
    // A true attachToParent with a null parent fails in addView with a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentActivatorRouterActivateTypeBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up so a missing view can be named in the error.
    int id;
    // id is updated before every lookup, so breaking out leaves it naming the first absent view
    // for the error below.
    missingId: {
      id = R.id.btn_activate;
      ThingCommonButton btnActivate = ViewBindings.findChildViewById(rootView, id);
      if (btnActivate == null) {
        break missingId;
      }

      id = R.id.first_type;
      // first_type is fetched as a plain View because it is the included row; its own children are
      // checked by the nested bind.
      View firstType = ViewBindings.findChildViewById(rootView, id);
      if (firstType == null) {
        break missingId;
      }
      // If the included row lacks iv_choose or tv_connect_name, the nested bind throws its own
      // NullPointerException naming that inner id. Control never returns to the break path here,
      // and iv_loading and the later lookups are not reached.
      ItemRouterConnectTypeBinding binding_firstType = ItemRouterConnectTypeBinding.bind(firstType);

      id = R.id.iv_loading;
      ImageView ivLoading = ViewBindings.findChildViewById(rootView, id);
      if (ivLoading == null) {
        break missingId;
      }

      id = R.id.ll_connect_type;
      LinearLayout llConnectType = ViewBindings.findChildViewById(rootView, id);
      if (llConnectType == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.tv_other_title;
      TextView tvOtherTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvOtherTitle == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast requires a RelativeLayout root; another root type throws ClassCastException after
      // all lookups succeed.
      return new FragmentActivatorRouterActivateTypeBinding((RelativeLayout) rootView, btnActivate,
          binding_firstType, ivLoading, llConnectType, scrollView, tvOtherTitle, tvTitle);
    }
    // Resolves the numeric id to its resource name so the message shows which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
