/*
 * Stand-in for the SDK widget kit's image view: a plain AppCompat image view.
 */
package com.calverex.smart.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class ThingImageView extends AppCompatImageView {
    public ThingImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
