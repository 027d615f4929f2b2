/*
 * The camera's cloud storage management page: its back button ends the page (OnClickDispatcher kind 12).
 */
package com.calverex.smart.ipc.camera.clouddisk.activity;

import android.view.View;

import com.calverex.smart.activator.ui.kit.viewutil.BackButtonActivity;

public class CameraCloudDiskManagerActivity extends BackButtonActivity {
    public CameraCloudDiskManagerActivity() {
        super(12);
    }

    public static void onViewClick(CameraCloudDiskManagerActivity activity, View view) {
        activity.finish();
    }
}
