/*
 * The firmware update list of the devices: its back button ends the page (OnClickDispatcher kind 20).
 */
package com.calverex.smart.ota.ui.kit.view.list;

import android.view.View;

import com.calverex.smart.activator.ui.kit.viewutil.BackButtonActivity;

public class DeviceOtaListActivity extends BackButtonActivity {
    public DeviceOtaListActivity() {
        super(20);
    }

    public static void onViewClick(DeviceOtaListActivity activity, View view) {
        activity.finish();
    }
}
