/*
 * Binds the Wi-Fi input page: a frame holding the host of its navigation graph.
 */
package com.calverex.smart.activator.input.wifi.databinding;

import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.calverex.smart.activator.input.wifi.R;

/**
 * Wraps the root FrameLayout of activator_activity_input_wifi_new. A binding is made only through
 * inflate, which builds the frame and passes it to the private constructor. getRoot returns that
 * same frame.
 */
public final class ActivatorActivityInputWifiNewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private ActivatorActivityInputWifiNewBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivatorActivityInputWifiNewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflated with no parent, so the root gets no parent's layout params. The cast throws if the
    // layout's root is not a FrameLayout.
    return new ActivatorActivityInputWifiNewBinding(
        (FrameLayout) inflater.inflate(R.layout.activator_activity_input_wifi_new, null, false));
  }
}
