/*
 * Binds the Wi-Fi check dialog: the Wi-Fi name, the password field and the confirm button inside a
 * LinearLayout root. bind throws, naming the first missing view.
 */
package com.calverex.smart.activator.device.guide.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.activator.device.guide.R;

public final class ActivatorDialogCheckWifiInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvSsid;

  @NonNull
  public final EditText etPassword;

  @NonNull
  public final Button btnConfirm;

  /**
   * The constructor is private, so instances come only from bind, which has already found every
   * view.
   */
  private ActivatorDialogCheckWifiInfoBinding(@NonNull LinearLayout rootView, @NonNull TextView tvSsid,
      @NonNull EditText etPassword, @NonNull Button btnConfirm) {
    this.rootView = rootView;
    this.tvSsid = tvSsid;
    this.etPassword = etPassword;
    this.btnConfirm = btnConfirm;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivatorDialogCheckWifiInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating with a null parent gives the root no parent layout params; the caller decides
    // where the root goes, such as a dialog's content view.
    return bind(inflater.inflate(R.layout.activator_dialog_check_wifi_info, null, false));
  }

  @NonNull
  public static ActivatorDialogCheckWifiInfoBinding bind(@NonNull View rootView) {
    int id;
    // Before each lookup, id is set to the view being looked up, so when the block is left by
    // break, id names the view that was missing. The checks run in order tv_ssid, et_password,
    // btn_confirm, so only the first missing one is reported.
    missingId: {
      id = R.id.tv_ssid;
      TextView tvSsid = ViewBindings.findChildViewById(rootView, id);
      if (tvSsid == null) {
        break missingId;
      }

      id = R.id.et_password;
      EditText etPassword = ViewBindings.findChildViewById(rootView, id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.btn_confirm;
      Button btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      // This line is reached only when all three views are found. The root must be a LinearLayout,
      // or the cast throws ClassCastException.
      return new ActivatorDialogCheckWifiInfoBinding((LinearLayout) rootView, tvSsid, etPassword, btnConfirm);
    }
    // getResourceName gives the full "package:id/name" form, which goes into the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
