/*
 * The pairing pages' view of the large-screen state: split mode, and how popups show on a tablet.
 */
package com.calverex.smart.activator.ui.kit.utils

import android.content.Context
import com.calverex.basic.pad.ThingPadUtil
import com.calverex.basic.split.LargeScreen

object ActivatorLargeScreenWrapper {
    private const val POPUP_MAX_WIDTH_DP = 480

    @JvmStatic
    fun isSplitMode(context: Context): Boolean = LargeScreen.isSplitMode(context)

    /** A tablet not in split mode shows popups centred and narrow. */
    @JvmStatic
    fun showAsNormalPad(context: Context): Boolean = ThingPadUtil.isPad() && !isSplitMode(context)

    @JvmStatic
    fun getMaxWidthForPopup(context: Context): Int {
        val metrics = context.resources.displayMetrics
        return minOf(metrics.widthPixels, (POPUP_MAX_WIDTH_DP * metrics.density).toInt())
    }
}
