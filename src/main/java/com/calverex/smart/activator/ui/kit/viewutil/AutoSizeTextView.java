/*
 * Text view that steps its font down while its text wraps onto more than one line. Each draw takes
 * textSizeChangedRange pixels off the size and never goes below minTextSize. The size change makes
 * the view lay out and draw again, so the font shrinks step by step until the text fits on one
 * line or reaches the minimum.
 */
package com.calverex.smart.activator.ui.kit.viewutil;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.calverex.smart.activator.ui.kit.R;
import com.calverex.smart.android.common.utils.L;

public class AutoSizeTextView extends AppCompatTextView {

    private static final String TAG = "AutoSizeTextView";

    private float density;

    //用来保存当多行文本的时候 最小字体的大小 !
    private int minTextSize;

    //用来衡量，setSize的减幅 有一个默认值，方便对文本的测量 !
    private int textSizeChangedRange;

    public AutoSizeTextView(Context context) {
        this(context, null);
    }

    public AutoSizeTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoSizeTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        density = context.getResources().getDisplayMetrics().density;
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.AutoSizeTextView);

        // Both attributes are read as pixel sizes. The defaults are 10 px and density rounded to a
        // whole pixel, e.g. density 2.75 gives (int)(3.25) = 3 px.
        minTextSize = typedArray.getLayoutDimension(R.styleable.AutoSizeTextView_minTextSize, 10);
        textSizeChangedRange = typedArray.getLayoutDimension(R.styleable.AutoSizeTextView_textSizeChangedRange, (int) (density + 0.5));

        typedArray.recycle();
    }

    @Override
    public void onDraw(Canvas canvas) {
        L.i(TAG, "onDraw: linecount = " + getLineCount() + " ; textsize = " + getTextSize() + " ; textSizeChanged = " + textSizeChangedRange + " ; minTextSize = " + minTextSize);
        if (getLineCount() > 1 && getTextSize() > minTextSize) {
            // Example: 40 px text with a step of 3 and a minimum of 10 gives 37. At 12 px the step
            // would give 9, so the minimum of 10 is used instead.
            float smallerTextSize = getTextSize() - textSizeChangedRange;
            float setTextSize = smallerTextSize > minTextSize ? smallerTextSize : minTextSize;
            L.i(TAG, "smallerTextSize = " + setTextSize);

            // setTextSize(float) takes a scaled unit rather than pixels, so the pixel value is
            // applied with the pixel unit.
            setTextSize(TypedValue.COMPLEX_UNIT_PX, setTextSize);

        }
        super.onDraw(canvas);
    }
}
