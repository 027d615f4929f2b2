/*
 * Stand-in for the common widget kit's clearable input: a frame holding one EditText, reached
 * through the members the search view calls, and its clear click.
 */
package com.calverex.smart.widget.common.clearedittext;

import android.content.Context;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

public class ThingCommonClearEditText extends FrameLayout {
    private final EditText editText;

    public ThingCommonClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        editText = new EditText(context);
        editText.setSingleLine(true);
        addView(editText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public EditText getEditText() {
        return editText;
    }

    public void setEditTextFocusChangeListener(View.OnFocusChangeListener listener) {
        editText.setOnFocusChangeListener(listener);
    }

    public void addEditTextChangedListener(TextWatcher watcher) {
        editText.addTextChangedListener(watcher);
    }

    public String getEditTextContent() {
        return editText.getText().toString();
    }

    public void setEditTextStr(String text) {
        editText.setText(text);
    }

    public void clearEditTextFocus() {
        editText.clearFocus();
    }

    public void setEditTextBackgroundColor(int color) {
        editText.setBackgroundColor(color);
    }

    /** The clear button (OnClickDispatcher kinds 25 and 26): empties the input. */
    public static void onViewClick(ThingCommonClearEditText clearEditText, View view) {
        clearEditText.editText.setText("");
    }
}
