/*
 * The camera's cloud storage page: its back button ends the page (OnClickDispatcher kind 11).
 */
package com.calverex.smart.ipc.camera.clouddisk.activity;

import android.view.View;

import com.calverex.smart.activator.ui.kit.viewutil.BackButtonActivity;

public class CameraCloudDiskActivity extends BackButtonActivity {
    public CameraCloudDiskActivity() {
        super(11);
    }

    public static void onViewClick(CameraCloudDiskActivity activity, View view) {
        activity.finish();
    }
}
