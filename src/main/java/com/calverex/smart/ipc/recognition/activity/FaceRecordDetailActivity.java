/*
 * The camera's face record detail page: its back button ends the page (OnClickDispatcher kind 17).
 */
package com.calverex.smart.ipc.recognition.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import com.calverex.smart.activator.ui.kit.viewutil.OnClickDispatcher;

public class FaceRecordDetailActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageButton back = new ImageButton(this);
        back.setImageResource(android.R.drawable.ic_menu_revert);
        back.setOnClickListener(new OnClickDispatcher(this, 17));
        setContentView(back);
    }

    public static void onViewClick(FaceRecordDetailActivity activity, View view) {
        activity.finish();
    }
}
