/*
 * The timer page's option page: shows the timer's data text (observed through
 * ActivatorActivityObserver's default kind).
 */
package com.calverex.smart.timer.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.calverex.smart.activator.ui.kit.viewutil.OnClickDispatcher;

public class TimerOptionActivity extends Activity {
    TextView data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        data = new TextView(this);
        data.setOnClickListener(new OnClickDispatcher(this, 24));
        setContentView(data);
    }

    /** A tap on the shown option picks it: the page ends handing it back as "option". */
    public static void onViewClick(TimerOptionActivity activity, View view) {
        activity.setResult(RESULT_OK, new Intent().putExtra("option", activity.data.getText().toString()));
        activity.finish();
    }

    public static void onDataTextChanged(TimerOptionActivity activity, String text) {
        activity.data.setText(text);
    }
}
