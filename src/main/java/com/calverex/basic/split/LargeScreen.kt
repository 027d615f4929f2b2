/*
 * Reports window size, split-screen, foldable and tablet state by delegating to
 * ThingSplitController and ThingPadUtil. Safe-area sizes are not measured on request: modeChanged
 * computes them from the full window of the context's activity and caches them in lastSize and
 * lastSize2, which the getters then return. Until modeChanged runs, or when the context resolves
 * to no activity, the cached sizes stay at 0 by 0 or keep their previous values.
 */
package com.calverex.basic.split

import android.content.Context
import com.calverex.basic.pad.ThingPadUtil
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.MicroContext
import com.calverex.smart.common.ktx.resolveActivity

/**
 * 分屏相关工具类，主要获取窗口大小、屏幕折叠属性等
 */
object LargeScreen {
    /**
     * 获取包含安全区的最大窗口大小
     */
    @JvmStatic
    fun getSafeAreaSize(context: Context): IntArray {
        // The context is not consulted, and the array returned is the cached instance itself.
        return lastSize
    }

    fun getSafeAreaSizeForNormalActivity(): IntArray{
        return lastSize2
    }

    /**
     * 是否是分屏模式
     * @return true 分屏模式，false 全屏模式
     */
    @JvmStatic
    fun isSplitMode(context: Context): Boolean {
        return ThingSplitController.isSupportSplit(context)
    }

    /**
     * 是否是可折叠屏幕
     * @return true 可折叠，false 不可折叠
     */
    @JvmStatic
    fun isFoldable(context: Context): Boolean {
        return ThingSplitController.isFoldable()
    }

    /**
     * 是否是平板设备
     * @return true 平板设备，false 非平板设备
     */
    @JvmStatic
    fun isPad(): Boolean {
        return ThingPadUtil.isPad()
    }

    /**
     * 是否是分屏模式或平板设备
     */
    @JvmStatic
    fun isSplitOrPad(context: Context): Boolean {
        return ThingSplitController.isSupportSplit(context) || ThingPadUtil.isPad()
    }

    @JvmStatic
    fun getCurrentWindowSizeInt(context: Context): IntArray {
        val currentWindowSize = ThingSplitController.getCurrentWindowSize(context)
        return intArrayOf(currentWindowSize.bounds.width(), currentWindowSize.bounds.height())
    }

    @JvmStatic
    fun getMaxWindowSizeInt(context: Context): IntArray {
        val fullWindowSize = ThingSplitController.getFullWindowSize(context)
        return intArrayOf(fullWindowSize.bounds.width(), fullWindowSize.bounds.height())
    }


    @JvmStatic
    fun showAsNormalPad(context: Context): Boolean {
        return ThingPadUtil.isPad() && !ThingSplitController.isSupportSplit(context)
    }

    fun modeChanged(context: Context) {
        L.i(TAG, "mode changed, recalculate safe area")
        val currentActivity = context.resolveActivity()
        currentActivity?.let {
            val fullWindowSize = ThingSplitController.getFullWindowSize(it)
            // Narrow-column width: half the full width on a foldable, otherwise the width of a
            // 9:16 column as tall as the window. For example, a window 1600 px tall gives 1600 * 9
            // / 16 = 900.
            val sizeRate = if (ThingSplitController.isFoldable()) {
                fullWindowSize.bounds.width().toFloat() * 1F / 2
            } else {
                fullWindowSize.bounds.height().toFloat() * 9 * 1F / 16
            }
            val application = MicroContext.getApplication()
            val splitMode = isSplitMode(application)
            // In split mode the width becomes sizeRate truncated plus one (for example 901) with
            // the full height; otherwise the full window size is kept.
            lastSize2 = if (splitMode) {
                intArrayOf(sizeRate.toInt() + 1, fullWindowSize.bounds.height())
            } else {
                intArrayOf(fullWindowSize.bounds.width(), fullWindowSize.bounds.height())
            }
            lastSize = if (splitMode) {
                intArrayOf(sizeRate.toInt() + 1, fullWindowSize.bounds.height())
            } else {
                // A tablet outside split mode also gets the narrow width, with twice the status
                // bar height removed from the height, for example 1600 - 2 * 50 = 1500.
                if (ThingPadUtil.isPad()) {
                    intArrayOf(
                        sizeRate.toInt() + 1,
                        fullWindowSize.bounds.height() - ThingPadUtil.getStatusBarHeight(context) * 2
                    )
                } else {
                    intArrayOf(fullWindowSize.bounds.width(), fullWindowSize.bounds.height())
                }

            }
        }
    }

    private var lastSize: IntArray = intArrayOf(0, 0)

    private var lastSize2: IntArray = intArrayOf(0,0)

}

private const val TAG = "LargeScreen"
