/*
 * Icon font glyphs on text views. A glyph is named <icon>_<colour token> and is the app's string
 * resource iconfont_<name>; the style gives its size and colour.
 */
package com.calverex.smart.uibizcomponents.iconfonts

import android.util.TypedValue
import android.widget.TextView

data class IconfontStyle(val sizePx: Float, val color: Int)

fun TextView.setIconfont(style: IconfontStyle?, name: String) {
    val id = resources.getIdentifier("iconfont_$name", "string", context.packageName)
    text = if (id == 0) "" else context.getString(id)
    style?.let {
        setTextSize(TypedValue.COMPLEX_UNIT_PX, it.sizePx)
        setTextColor(it.color)
    }
}
