/*
 * The device restart timer's option page: shows the option the timer settings answered (its result
 * text, observed through ActivatorActivityObserver kind 1).
 */
package com.calverex.smart.device.restart;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.calverex.smart.activator.ui.kit.viewutil.OnClickDispatcher;

public class TimerOptionActivity extends Activity {
    TextView result;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        result = new TextView(this);
        result.setOnClickListener(new OnClickDispatcher(this, 7));
        setContentView(result);
    }

    /** A tap on the shown option picks it: the page ends handing it back as "option". */
    public static void onViewClick(TimerOptionActivity activity, View view) {
        activity.setResult(RESULT_OK, new Intent().putExtra("option", activity.result.getText().toString()));
        activity.finish();
    }

    public static void onResultChanged(TimerOptionActivity activity, String text) {
        activity.result.setText(text);
    }
}
