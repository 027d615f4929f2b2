/*
 * Asks the user to check the Wi-Fi the device will join before pairing goes on: it shows the name
 * and the typed password; confirm hands on the password as it now stands and closes (b).
 */
package com.calverex.smart.activator.device.guide.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.calverex.smart.activator.device.guide.databinding.ActivatorDialogCheckWifiInfoBinding;
import com.calverex.smart.activator.device.guide.ui.activity.ActivityClickDispatcher;

public class CheckWifiInfoDialog extends Dialog {
    public interface OnConfirmListener {
        void onConfirm(String ssid, String password);
    }

    private final String ssid;
    private final OnConfirmListener listener;

    public CheckWifiInfoDialog(Context context, String ssid, String password, OnConfirmListener listener) {
        super(context);
        this.ssid = ssid;
        this.listener = listener;
        ActivatorDialogCheckWifiInfoBinding binding = ActivatorDialogCheckWifiInfoBinding.inflate(LayoutInflater.from(context));
        setContentView(binding.getRoot());
        binding.tvSsid.setText(ssid);
        binding.etPassword.setText(password);
        binding.btnConfirm.setOnClickListener(new ActivityClickDispatcher(binding, this, 1));
    }

    public static void b(ActivatorDialogCheckWifiInfoBinding binding, CheckWifiInfoDialog dialog, View view) {
        dialog.dismiss();
        dialog.listener.onConfirm(dialog.ssid, binding.etPassword.getText().toString());
    }
}
