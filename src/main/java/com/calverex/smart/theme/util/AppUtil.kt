/*
 * App-wide checks of the theme kit: whether the app runs on a pad.
 */
package com.calverex.smart.theme.util

import com.calverex.basic.pad.ThingPadUtil

object AppUtil {
    @JvmStatic
    fun isPad(): Boolean = ThingPadUtil.isPad()
}
