/*
 * The timer page's option page: shows the timer's data text (observed through
 * ActivatorActivityObserver's default kind).
 */
package com.calverex.smart.timer.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class TimerOptionActivity extends Activity {
    TextView data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        data = new TextView(this);
        setContentView(data);
    }

    public static void onDataTextChanged(TimerOptionActivity activity, String text) {
        activity.data.setText(text);
    }
}
