/*
 * The camera base station's page: its back button ends the page (OnClickDispatcher kind 18).
 */
package com.calverex.smart.ipc.station.activity;

import android.view.View;

import com.calverex.smart.activator.ui.kit.viewutil.BackButtonActivity;

public class CameraStationActivity extends BackButtonActivity {
    public CameraStationActivity() {
        super(18);
    }

    public static void onViewClick(CameraStationActivity activity, View view) {
        activity.finish();
    }
}
