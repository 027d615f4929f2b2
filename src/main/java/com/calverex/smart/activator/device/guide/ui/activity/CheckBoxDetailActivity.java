/*
 * A pairing guide's list of choices (the "items" extra), one of which the user checks: a tap on a
 * choice hands it back to the page that opened this one (extra "checked") and closes it (s).
 */
package com.calverex.smart.activator.device.guide.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

public class CheckBoxDetailActivity extends AppCompatActivity {
    public static final String EXTRA_ITEMS = "items";
    public static final String EXTRA_CHECKED = "checked";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout list = new LinearLayout(this);
        list.setOrientation(LinearLayout.VERTICAL);
        String[] items = getIntent().getStringArrayExtra(EXTRA_ITEMS);
        String checked = getIntent().getStringExtra(EXTRA_CHECKED);
        for (String item : items == null ? new String[0] : items) {
            CheckedTextView row = new CheckedTextView(this);
            row.setText(item);
            row.setChecked(item.equals(checked));
            row.setOnClickListener(new ActivityClickDispatcher(this, item, 0));
            list.addView(row);
        }
        setContentView(list);
    }

    public static void s(CheckBoxDetailActivity activity, String item, View view) {
        activity.setResult(Activity.RESULT_OK, new Intent().putExtra(EXTRA_CHECKED, item));
        activity.finish();
    }
}
