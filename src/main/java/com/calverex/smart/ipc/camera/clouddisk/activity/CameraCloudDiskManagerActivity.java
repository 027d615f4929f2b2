/*
 * The camera's cloud storage management page: its back button ends the page (OnClickDispatcher kind 12).
 */
package com.calverex.smart.ipc.camera.clouddisk.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import com.calverex.smart.activator.ui.kit.viewutil.OnClickDispatcher;

public class CameraCloudDiskManagerActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageButton back = new ImageButton(this);
        back.setImageResource(android.R.drawable.ic_menu_revert);
        back.setOnClickListener(new OnClickDispatcher(this, 12));
        setContentView(back);
    }

    public static void onViewClick(CameraCloudDiskManagerActivity activity, View view) {
        activity.finish();
    }
}
