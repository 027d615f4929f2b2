/*
 * The camera's page shown while it joins the chosen Wi-Fi: its back button ends the page (OnClickDispatcher kind 4).
 */
package com.calverex.smart.camera.wifiswitch.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import com.calverex.smart.activator.ui.kit.viewutil.OnClickDispatcher;

public class WifiLinkingActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageButton back = new ImageButton(this);
        back.setImageResource(android.R.drawable.ic_menu_revert);
        back.setOnClickListener(new OnClickDispatcher(this, 4));
        setContentView(back);
    }

    public static void onViewClick(WifiLinkingActivity activity, View view) {
        activity.finish();
    }
}
