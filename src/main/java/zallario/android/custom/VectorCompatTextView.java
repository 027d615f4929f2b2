/*
 * A text view whose four compound drawables are tinted and optionally resized from styled
 * attributes. The constructor reads the drawables, a tint color and a target width and height,
 * tints the drawables with tintDrawable, then places them either at intrinsic size or through
 * setSizedCompoundDrawables. Later calls to setTextColor or setDrawableCompatColor run
 * tintCompoundDrawables again over the drawables already set. The tintInTextColor flag decides at
 * each tint pass whether the text color or compatColor is used.
 */
package zallario.android.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.annotation.ColorInt;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.graphics.drawable.DrawableCompat;

import zallario.android.R;

public class VectorCompatTextView extends AppCompatTextView {
    public static final int defaultStyle;
    /**
     * Tint color. A value of 0 makes tintDrawable leave drawables unchanged unless tintInTextColor
     * is set.
     */
    public int compatColor;
    public boolean tintInTextColor;
    /**
     * Target drawable size in pixels. If one side is 0, that side follows the drawable's aspect
     * ratio; if both are 0, intrinsic size is used.
     */
    public int drawableWidth;
    public int drawableHeight;

    public VectorCompatTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public final void tintCompoundDrawables() {
        Drawable[] drawables = this.getCompoundDrawables();
        this.tintDrawable(drawables[0]);
        this.tintDrawable(drawables[1]);
        this.tintDrawable(drawables[2]);
        this.tintDrawable(drawables[3]);
        // After tinting, the drawables are set again with their current bounds.
        // getCompoundDrawables always returns four slots in left, top, right, bottom order, and
        // any slot may be null.
        this.setCompoundDrawables(drawables[0], drawables[1], drawables[2], drawables[3]);
    }

    /**
     * Needs at least four arguments in left, top, right, bottom order, because the last step reads
     * indexes 0 to 3. Null entries are skipped when sizing.
     */
    public final void setSizedCompoundDrawables(Drawable... drawables) {
        for (Drawable drawable : drawables) {
            if (drawable != null) {
                if (this.drawableWidth > 0 && this.drawableHeight > 0) {
                    drawable.setBounds(0, 0, this.drawableWidth, this.drawableHeight);
                } else if (this.drawableWidth > 0) {
                    // keep the aspect ratio, scaled to the configured width
                    int height = this.drawableWidth * drawable.getIntrinsicHeight() / drawable.getIntrinsicWidth();
                    // Example: a width of 48 with a 24 by 32 drawable gives a height of 48 * 32 /
                    // 24 = 64, and the integer division truncates.
                    drawable.setBounds(0, 0, this.drawableWidth, height);
                } else {
                    // keep the aspect ratio, scaled to the configured height
                    int width = this.drawableHeight * drawable.getIntrinsicWidth() / drawable.getIntrinsicHeight();
                    drawable.setBounds(0, 0, width, this.drawableHeight);
                }
            }
        }

        this.setCompoundDrawables(drawables[0], drawables[1], drawables[2], drawables[3]);
    }

    public final void tintDrawable(Drawable drawable) {
        if (drawable != null) {
            // tintInTextColor takes priority over compatColor. If it is off and compatColor is 0,
            // the drawable is left as it is.
            if (this.tintInTextColor) {
                DrawableCompat.setTint(drawable.mutate(), this.getCurrentTextColor());
            } else if (this.compatColor != 0) {
                DrawableCompat.setTint(drawable.mutate(), this.compatColor);
            }

        }
    }

    public int getDrawableCompatColor() {
        return this.compatColor;
    }

    public void setDrawableCompatColor(@ColorInt int drawableCompatColor) {
        // Setting the same color returns early, so no extra tint pass runs.
        if (this.compatColor == drawableCompatColor) return;
        this.compatColor = drawableCompatColor;
        this.tintCompoundDrawables();
    }

    public void setTintDrawableInTextColor(boolean tintInTextColor) {
        // This only stores the flag. It takes effect at the next tintCompoundDrawables, for
        // example from setTextColor or setDrawableCompatColor.
        this.tintInTextColor = tintInTextColor;
    }

    @Override
    public void setTextColor(@ColorInt int color) {
        super.setTextColor(color);
        // Drawables are tinted again after the color change so that those following the text color
        // pick up the new value.
        this.tintCompoundDrawables();
    }

    public VectorCompatTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defaultStyle);
        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.secondaryIds);
            Drawable left = ta.getDrawable(4);
            Drawable top = ta.getDrawable(7);
            Drawable right = ta.getDrawable(1);
            Drawable bottom = ta.getDrawable(0);
            this.compatColor = ta.getColor(6, 0);
            this.drawableWidth = ta.getDimensionPixelSize(9, 0);
            this.drawableHeight = ta.getDimensionPixelSize(3, 0);
            ta.recycle();
            // Negative dimensions are clamped to 0 so that they count as unset.
            if (this.drawableWidth < 0) {
                this.drawableWidth = 0;
            }

            if (this.drawableHeight < 0) {
                this.drawableHeight = 0;
            }

            // Tinting happens before the drawables are attached, so the view receives them already
            // tinted.
            this.tintDrawable(left);
            this.tintDrawable(top);
            this.tintDrawable(right);
            this.tintDrawable(bottom);
            // If both sizes are 0, intrinsic bounds are kept. Otherwise bounds come from
            // setSizedCompoundDrawables.
            if (this.drawableWidth == 0 && this.drawableHeight == 0) {
                this.setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom);
            } else if (this.drawableWidth > 0 || this.drawableHeight > 0) {
                this.setSizedCompoundDrawables(left, top, right, bottom);
            }

        }
    }

    static {
        defaultStyle = 0;
    }

}
