/*
 * Exposes ColorUtil as Int extensions that derive pressed, grey, disabled and blended colors from
 * a color.
 */
package com.calverex.smart.theme.core.extension

import androidx.annotation.ColorInt
import androidx.annotation.FloatRange

import com.calverex.smart.theme.config.util.ColorUtil

@ColorInt
fun Int.asColorWithAlpha(@FloatRange alpha: Float) = ColorUtil.colorWithAlpha(this, alpha)

@ColorInt
fun @receiver:ColorInt Int.pressedColor() = if (ColorUtil.isLightColor(this)) {
    val blackAlpha10 = ColorUtil.argb(0.1f, 0f, 0f, 0f)
    ColorUtil.blendARGB(blackAlpha10, this)
} else {
    val whiteAlpha10 = ColorUtil.argb(0.1f, 1f, 1f, 1f)
    ColorUtil.blendARGB(whiteAlpha10, this)
}

@ColorInt
fun @receiver:ColorInt Int.greyColor() = if (isLightColor) {
    // Returns a standalone translucent color rather than a blend with the receiver; only its
    // choice depends on the light or dark test.
    ColorUtil.argb(0.05f, 0f, 0f, 0f)
} else {
    ColorUtil.argb(0.1f, 1f, 1f, 1f)
}

@ColorInt
fun @receiver:ColorInt Int.disableColor() = asColorWithAlpha(ColorUtil.alpha(this) / 255f * 0.2f)

@ColorInt
fun @receiver:ColorInt Int.blendColor(@ColorInt color: Int) = ColorUtil.blendARGB(color, this)

val @receiver:ColorInt Int.isLightColor get() = ColorUtil.isLightColor(this)

val @receiver:ColorInt Int.isDarkColor get() = ColorUtil.isDarkColor(this)
