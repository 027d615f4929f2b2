/*
 * The camera's Wi-Fi switch page: its back button ends the page (OnClickDispatcher kind 5).
 */
package com.calverex.smart.camera.wifiswitch.activity;

import android.view.View;

import com.calverex.smart.activator.ui.kit.viewutil.BackButtonActivity;

public class WifiSwitchActivity extends BackButtonActivity {
    public WifiSwitchActivity() {
        super(5);
    }

    public static void onViewClick(WifiSwitchActivity activity, View view) {
        activity.finish();
    }
}
