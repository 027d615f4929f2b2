/*
 * The camera's page shown while it joins the chosen Wi-Fi: its back button ends the page (OnClickDispatcher kind 4).
 */
package com.calverex.smart.camera.wifiswitch.activity;

import android.view.View;

import com.calverex.smart.activator.ui.kit.viewutil.BackButtonActivity;

public class WifiLinkingActivity extends BackButtonActivity {
    public WifiLinkingActivity() {
        super(4);
    }

    public static void onViewClick(WifiLinkingActivity activity, View view) {
        activity.finish();
    }
}
