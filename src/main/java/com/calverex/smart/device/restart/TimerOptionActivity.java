/*
 * The device restart timer's option page: shows the option the timer settings answered (its result
 * text, observed through ActivatorActivityObserver kind 1).
 */
package com.calverex.smart.device.restart;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class TimerOptionActivity extends Activity {
    TextView result;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        result = new TextView(this);
        setContentView(result);
    }

    public static void onResultChanged(TimerOptionActivity activity, String text) {
        activity.result.setText(text);
    }
}
