/*
 * Binds the router connect page: its toolbar, the two numbered tips, the reconnect link and the
 * next button.
 */
package com.calverex.smart.activator.device.guide.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.calverex.smart.activator.device.guide.R;
import com.calverex.smart.widget.common.button.ThingCommonButton;
import com.calverex.smart.widget.common.toolbar.ThingCommonToolbar;

public final class ActivatorFragmentRouterConnectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;
  @NonNull
  public final ThingCommonToolbar toolbar;
  @NonNull
  public final TextView tvTipOne;
  @NonNull
  public final TextView tvTipTwo;
  @NonNull
  public final TextView tvReconnect;
  @NonNull
  public final ThingCommonButton btnNext;

  /**
   * findViewById returns null for an id that is not in the layout, so a missing view leaves its
   * field null instead of failing here.
   */
  private ActivatorFragmentRouterConnectBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    this.toolbar = rootView.findViewById(R.id.toolbar);
    this.tvTipOne = rootView.findViewById(R.id.tv_tip_one);
    this.tvTipTwo = rootView.findViewById(R.id.tv_tip_two);
    this.tvReconnect = rootView.findViewById(R.id.tv_reconnect);
    this.btnNext = rootView.findViewById(R.id.btn_next);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivatorFragmentRouterConnectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed for layout params only, with attachToRoot false. The root is added by
    // hand only when attachToParent is true, and in that case parent must be non-null.
    View root = inflater.inflate(R.layout.activator_fragment_router_connect, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The layout's root must be a LinearLayout for this cast.
    return new ActivatorFragmentRouterConnectBinding((LinearLayout) root);
  }
}
