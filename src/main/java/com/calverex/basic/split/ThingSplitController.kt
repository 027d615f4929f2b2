/*
 * Decides whether the app runs in split-window (activity embedding) mode, and forwards
 * activity-start and routing hooks to a swappable rule container. A window-layout collector,
 * started from the home activity, marks the device as foldable and then re-evaluates split
 * support. That evaluation combines the pack or resource config, the platform's split availability
 * and a stored switch with the pad or foldable state, and publishes the result through a state
 * flow. The home activity watches that flow and calls LargeScreen.modeChanged on every change.
 */
package com.calverex.basic.split

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import androidx.window.embedding.SplitController
import androidx.window.layout.FoldingFeature
import androidx.window.layout.WindowInfoTracker
import androidx.window.layout.WindowMetrics
import androidx.window.layout.WindowMetricsCalculator
import com.calverex.basic.pad.ThingPadUtil
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.android.sec.storage.ThingSecurityPreferenceGlobalUtil
import com.calverex.smart.api.router.UrlBuilder
import com.calverex.smart.basic.wrapper.R
import com.calverex.smart.common.ktx.getIntKv
import com.calverex.smart.common.ktx.getResBool
import com.calverex.smart.common.ktx.resolveActivity
import com.calverex.smart.common.ktx.simpleStart
import com.calverex.smart.thingpackconfig.PackConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

object ThingSplitController : SplitRuleContainer {

    const val SPLIT_SWITCH = "app_support_split_window"

    // 折叠屏监听
    internal val foldable = MutableStateFlow(false)

    // 工程配置+sw配置+平板/折叠屏
    private val _split = MutableStateFlow(false)
    /**
     * Read-only view of _split; only isSupportSplit writes the value.
     */
    val supportSplit: Flow<Boolean> = _split

    val foldableScreen: Flow<Boolean> = foldable

    /**
     * 获取窗口大小
     */
    @JvmStatic
    fun getCurrentWindowSize(activity: Activity): WindowMetrics =
        WindowMetricsCalculator.getOrCreate().computeCurrentWindowMetrics(activity)


    /**
     * Context overloads resolve the hosting activity and throw IllegalArgumentException when the
     * context has none.
     */
    @JvmStatic
    fun getCurrentWindowSize(context: Context): WindowMetrics =
        getCurrentWindowSize(context.resolveActivity() ?: throw IllegalArgumentException("${context::class.qualifiedName} is not activity"))

    @JvmStatic
    fun getFullWindowSize(context: Context): WindowMetrics =
        getFullWindowSize(context.resolveActivity() ?: throw IllegalArgumentException("${context::class.qualifiedName} is not activity"))

    @JvmStatic
    fun getFullWindowSize(activity: Activity): WindowMetrics =
        WindowMetricsCalculator.getOrCreate().computeMaximumWindowMetrics(activity)

    @JvmStatic
    fun getSplitRatio(activity: Activity): Float {
        // Uses the maximum window metrics, so the ratio does not depend on the current split
        // state.
        val fullSize = getFullWindowSize(activity)
        // Foldable gives width/2/width, always 0.5; otherwise a 16:9 share of the height over the
        // width, e.g. 1600 high and 2560 wide gives 1600*9/16/2560 ≈ 0.35.
        return if (foldable.value) {
            fullSize.bounds.width() * 1f / 2 / fullSize.bounds.width()
        } else {
            fullSize.bounds.height() * 9 * 1f / 16 / fullSize.bounds.width()
        }
    }

    @JvmStatic
    fun isSplitConfigOk(context: Context): Boolean {
        // The PackConfig value overrides the resource default; when it is false the method returns
        // before SplitController is queried.
        if (!PackConfig.getBoolean("is_support_split_window", getResBool(R.bool.is_support_split_window))) {
            return false
        }
        return SplitController.getInstance(context).splitSupportStatus == SplitController.SplitSupportStatus.SPLIT_AVAILABLE
    }

    /**
     * 支持embedding：工程配置开启 + sw未配置或配置开启 + 平板或折叠屏
     */
    @JvmStatic
    fun isSupportSplit(context: Context): Boolean {
        // check sw
        val sw = getIntKv(SPLIT_SWITCH, 0)

        // Switch value 0 means unset, so the config alone decides; 1 enables only if the config
        // also passes; any other value disables.
        val supportEmbed = if (sw == 0) {
            // sw not config check config
            isSplitConfigOk(context)
        } else {
            // sw case
            // 1. check embedding valid for config
            // 2. check sw value
            if (!isSplitConfigOk(context)) {
                false
            } else {
                when (sw) {
                    1 -> true
                    else -> false
                }
            }
        }

        // The result is only published when the context resolves to a FragmentActivity; otherwise
        // _split keeps its last stored value, which is what gets returned.
        context.resolveActivity()?.let { activity ->
            if (activity !is FragmentActivity) return@let
            activity.lifecycleScope.launch {
                _split.emit(supportEmbed && (ThingPadUtil.isPad() || foldable.value))
            }
        }

        log("support embed:$supportEmbed, is pad:${ThingPadUtil.isPad()}, foldable:${foldable.value}")

        return _split.value
    }

    @JvmStatic
    fun onHomeCreated(activity: FragmentActivity) {
        onWindowLayoutInfoChange(activity)
        activity.lifecycleScope.launch {
            // Snapshot taken before collecting, so the StateFlow's replay of its current value is
            // ignored and modeChanged runs once up front and then only on real changes.
            var lastSplitStatus = _split.value
            LargeScreen.modeChanged(activity)
            supportSplit.collectLatest {
                if (lastSplitStatus != it) {
                    lastSplitStatus = it
                    LargeScreen.modeChanged(activity)
                }
            }
        }
    }

    @JvmStatic
    fun isFoldable(): Boolean = foldable.value

    private fun log(msg: String) {
        L.i("ThingSplitController", msg)
    }

    private fun onWindowLayoutInfoChange(activity: FragmentActivity) {
        activity.simpleStart {
            activity.lifecycleScope.launch(Dispatchers.Main) {
                WindowInfoTracker.getOrCreate(activity).windowLayoutInfo(activity).collect {
                    // check foldable
                    foldable.emit(it.displayFeatures.isNotEmpty() && it.displayFeatures[0] is FoldingFeature)
                    // Re-run on every layout emission, so split support follows fold and unfold
                    // changes.
                    isSupportSplit(activity)

                    if (foldable.value) {
                        // Only ever stores true; a device seen once as foldable stays flagged.
                        ThingSecurityPreferenceGlobalUtil.set("is_foldable_device", true)
                    }
                }
            }
        }
    }

    /**
     * Defaults to NoSplit; every override below delegates here, so assigning another container
     * changes start, router, new-intent, finish and destroy handling at once.
     */
    var ruleContainer: SplitRuleContainer = NoSplit

    override fun interceptStartActivity(intent: Intent, requestCode: Int, bundle: Bundle?): Boolean {
        return ruleContainer.interceptStartActivity(intent, requestCode, bundle)
    }

    override fun interceptRouter(origin: UrlBuilder): UrlBuilder {
        return ruleContainer.interceptRouter(origin)
    }

    override fun interceptNewIntent(intent: Intent, top: Int): Boolean {
        return ruleContainer.interceptNewIntent(intent, top)
    }

    override fun canFinish(): Boolean {
        return ruleContainer.canFinish()
    }

    override fun destroy() {
        return ruleContainer.destroy()
    }
}
