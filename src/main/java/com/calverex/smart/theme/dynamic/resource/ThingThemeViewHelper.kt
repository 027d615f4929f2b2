/*
 * Reads a view's styled attributes for the themed widgets: an attribute that is not set gives the
 * default.
 */
package com.calverex.smart.theme.dynamic.resource

import android.content.res.TypedArray
import android.graphics.drawable.Drawable

object ThingThemeViewHelper {
    fun getDrawable(typedArray: TypedArray, index: Int): Drawable? =
        if (typedArray.hasValue(index)) typedArray.getDrawable(index) else null

    fun getColor(typedArray: TypedArray, index: Int, defValue: Int): Int = typedArray.getColor(index, defValue)

    fun getDimensionPixelSize(typedArray: TypedArray, index: Int, defValue: Int): Int =
        typedArray.getDimensionPixelSize(index, defValue)
}
