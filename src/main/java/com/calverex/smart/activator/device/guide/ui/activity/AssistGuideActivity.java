/*
 * Pairing assist guide: a titled list of steps shown one at a time. The previous and next buttons
 * move through the steps (previous is hidden on the first, next on the last); the confirm button,
 * shown on the last step, ends the page with RESULT_OK and the mode it was opened with.
 */
package com.calverex.smart.activator.device.guide.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.calverex.smart.activator.device.guide.R;

import java.util.ArrayList;

public class AssistGuideActivity extends Activity {
    public static final String EXTRA_TITLE = "guide_title";
    public static final String EXTRA_PRE = "guide_pre";
    public static final String EXTRA_NEXT = "guide_next";
    public static final String EXTRA_CONFIRM = "guide_confirm";
    public static final String EXTRA_STEPS = "guide_steps";
    /**
     * The same key is read from the launching intent and written into the result, so the opener
     * gets back the mode it sent.
     */
    public static final String EXTRA_MODE = "guide_mode";

    /**
     * After onCreate, steps is never null. step is a zero-based index into it and starts at 0.
     */
    private ArrayList<String> steps;
    private int step;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activator_activity_assist_guide);
        Intent intent = getIntent();
        steps = intent.getStringArrayListExtra(EXTRA_STEPS);
        // A missing steps extra becomes an empty list, so showStep and the click handlers need no
        // null checks.
        if (steps == null) steps = new ArrayList<>();
        ((TextView) findViewById(R.id.tv_title)).setText(intent.getStringExtra(EXTRA_TITLE));
        ((TextView) findViewById(R.id.btn_pre)).setText(intent.getStringExtra(EXTRA_PRE));
        ((TextView) findViewById(R.id.btn_next)).setText(intent.getStringExtra(EXTRA_NEXT));
        ((TextView) findViewById(R.id.btn_confirm)).setText(intent.getStringExtra(EXTRA_CONFIRM));
        findViewById(R.id.btn_pre).setOnClickListener(new AssistGuideClickListener(this, 0));
        findViewById(R.id.btn_next).setOnClickListener(new AssistGuideClickListener(this, 1));
        findViewById(R.id.btn_confirm).setOnClickListener(new AssistGuideClickListener(this, 2));
        showStep();
    }

    private void showStep() {
        // last is true on the final index. With 3 steps, step 2 gives 2 >= 2. With no steps, size
        // - 1 is -1 and 0 >= -1, so only confirm shows and the step text is empty.
        boolean last = step >= steps.size() - 1;
        ((TextView) findViewById(R.id.tv_step)).setText(steps.isEmpty() ? "" : steps.get(step));
        // Previous shows only past the first step. Next and confirm are never visible together.
        findViewById(R.id.btn_pre).setVisibility(step > 0 ? View.VISIBLE : View.GONE);
        findViewById(R.id.btn_next).setVisibility(last ? View.GONE : View.VISIBLE);
        findViewById(R.id.btn_confirm).setVisibility(last ? View.VISIBLE : View.GONE);
    }

    public static void onFirstActionClick(AssistGuideActivity activity, View view) {
        // The guard keeps step at 0 or above even if this runs while previous is hidden.
        if (activity.step > 0) activity.step--;
        activity.showStep();
    }

    public static void onSecondActionClick(AssistGuideActivity activity, View view) {
        // The guard keeps step inside the list: with 3 steps it stops at index 2.
        if (activity.step < activity.steps.size() - 1) activity.step++;
        activity.showStep();
    }

    public static void onThirdActionClick(AssistGuideActivity activity, View view) {
        // -1 is sent back when the launching intent carried no mode.
        activity.setResult(RESULT_OK, new Intent().putExtra(EXTRA_MODE, activity.getIntent().getIntExtra(EXTRA_MODE, -1)));
        activity.finish();
    }
}
