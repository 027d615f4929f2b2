/*
 * The camera's face record detail page: its back button ends the page (OnClickDispatcher kind 17).
 */
package com.calverex.smart.ipc.recognition.activity;

import android.view.View;

import com.calverex.smart.activator.ui.kit.viewutil.BackButtonActivity;

public class FaceRecordDetailActivity extends BackButtonActivity {
    public FaceRecordDetailActivity() {
        super(17);
    }

    public static void onViewClick(FaceRecordDetailActivity activity, View view) {
        activity.finish();
    }
}
