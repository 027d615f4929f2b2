/*
 * The firmware update list of the devices: its back button ends the page (OnClickDispatcher kind 20).
 */
package com.calverex.smart.ota.ui.kit.view.list;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import com.calverex.smart.activator.ui.kit.viewutil.OnClickDispatcher;

public class DeviceOtaListActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageButton back = new ImageButton(this);
        back.setImageResource(android.R.drawable.ic_menu_revert);
        back.setOnClickListener(new OnClickDispatcher(this, 20));
        setContentView(back);
    }

    public static void onViewClick(DeviceOtaListActivity activity, View view) {
        activity.finish();
    }
}
