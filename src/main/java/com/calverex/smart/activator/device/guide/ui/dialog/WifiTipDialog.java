/*
 * Tip shown before pairing on a Wi-Fi the device may not join (a 5 GHz band name): the user goes on
 * with it (a), changes the Wi-Fi in the phone's settings (d), or closes the tip (c); b toggles
 * whether the tip is shown again for this Wi-Fi.
 */
package com.calverex.smart.activator.device.guide.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.calverex.smart.activator.device.guide.R;

public class WifiTipDialog extends Dialog {
    public interface OnContinueListener {
        void onContinue(boolean remindAgain);
    }

    private final OnContinueListener listener;
    private boolean remindAgain = true;

    public WifiTipDialog(Context context, String ssid, OnContinueListener listener) {
        super(context);
        this.listener = listener;
        setContentView(R.layout.activator_dialog_wifi_tip);
        ((TextView) findViewById(R.id.tv_tip)).setText(context.getString(R.string.activator_wifi_tip_5g, ssid));
        findViewById(R.id.iv_close).setOnClickListener(new WifiTipDialogClickListener(this, 0));
        findViewById(R.id.tv_change_wifi).setOnClickListener(new WifiTipDialogClickListener(this, 1));
        findViewById(R.id.btn_continue).setOnClickListener(new WifiTipDialogClickListener(this, 2));
        findViewById(R.id.cb_no_remind).setOnClickListener(new WifiTipDialogClickListener(this, 3));
    }

    public static void a(WifiTipDialog dialog, View view) {
        dialog.dismiss();
        dialog.listener.onContinue(dialog.remindAgain);
    }

    public static void b(WifiTipDialog dialog, View view) {
        dialog.remindAgain = !((CheckBox) view).isChecked();
    }

    public static void c(WifiTipDialog dialog, View view) {
        dialog.dismiss();
    }

    public static void d(WifiTipDialog dialog, View view) {
        dialog.dismiss();
        dialog.getContext().startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
    }
}
