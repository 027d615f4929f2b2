/*
 * The doorbell's direct camera page: its talk button is held to speak to the visitor
 * (OnTouchDispatcher kind 1): pressed down the page talks, lifted or cancelled it stops.
 */
package com.calverex.smart.ipc.camera.doorbellpanel.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import com.calverex.smart.activator.ui.kit.viewutil.OnTouchDispatcher;

public class DoorBellDirectCameraActivity extends Activity {
    public boolean talking;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Button talk = new Button(this);
        talk.setText("Talk");
        talk.setOnTouchListener(new OnTouchDispatcher(this, 1));
        setContentView(talk);
    }

    public static boolean onViewTouch(DoorBellDirectCameraActivity activity, View view, MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) activity.talking = true;
        else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) activity.talking = false;
        view.setPressed(activity.talking);
        return true;
    }
}
