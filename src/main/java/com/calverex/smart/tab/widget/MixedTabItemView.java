/*
 * A tab bar item showing its icon above its title. Selected while its tab is shown.
 */
package com.calverex.smart.tab.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.calverex.smart.api.tab.bar.ITabItemUi;

/**
 * Shows a tab's title as its text and its icon as a top compound drawable, and mirrors checked
 * into the view's selected state.
 */
public class MixedTabItemView extends AppCompatTextView implements ITabItemUi {
    public MixedTabItemView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
    }

    public View getContentView() {
        return this;
    }

    public void setTitle(CharSequence title) {
        setText(title);
    }

    public void setIcon(Drawable icon) {
        // The nulls clear any left, right or bottom drawable, leaving the icon alone above the
        // text.
        setCompoundDrawablesWithIntrinsicBounds(null, icon, null, null);
    }

    public void setChecked(boolean checked) {
        setSelected(checked);
    }
}
