/*
 * Theme helpers for the UI components: dp to pixels at the screen density.
 */
package com.calverex.smart

import android.content.Context

object ThingThemeUtil {
    @JvmStatic
    fun dp2px(context: Context, dp: Float): Int = (dp * context.resources.displayMetrics.density + 0.5f).toInt()

    @JvmStatic
    fun dp2px(context: Context, dp: Int): Int = dp2px(context, dp.toFloat())
}
