/* Stand-in for the support library's TintTypedArray (see v4/graphics/ColorUtils): hands on to AndroidX's. */
package android.support.v7.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;

/**
 * Only getBoolean, getColorStateList, getInt, hasValue and recycle are offered; the library's
 * TintTypedArray also has getDrawable, getString and more.
 */
public class TintTypedArray {
    private final androidx.appcompat.widget.TintTypedArray array;

    private TintTypedArray(androidx.appcompat.widget.TintTypedArray array) { this.array = array; }

    public static TintTypedArray obtainStyledAttributes(Context context, AttributeSet set, int[] attrs, int defStyleAttr, int defStyleRes) {
        return new TintTypedArray(androidx.appcompat.widget.TintTypedArray.obtainStyledAttributes(context, set, attrs, defStyleAttr, defStyleRes));
    }

    public boolean getBoolean(int index, boolean defValue) { return array.getBoolean(index, defValue); }

    public ColorStateList getColorStateList(int index) { return array.getColorStateList(index); }

    public int getInt(int index, int defValue) { return array.getInt(index, defValue); }

    public boolean hasValue(int index) { return array.hasValue(index); }

    public void recycle() { array.recycle(); }
}
