/*
 * Stand-in for the SDK widget kit's text view: a plain AppCompat text view.
 */
package com.calverex.smart.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class ThingTextView extends AppCompatTextView {
    public ThingTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
