/*
 * Holds one process-wide AutoScanArgs value for observers to watch. Each notify method copies the
 * stored value and changes only its own fields, so fields set by earlier calls are kept. Gateway
 * updates set type to 0 and sticky-bar updates set type 1. When nothing is stored, a new
 * AutoScanArgs is built with the same fields. clear resets the value to null.
 */
package com.calverex.smart.activator.home.entrance.livedata

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LiveData
import com.calverex.smart.activator.core.kit.utils.logi
import com.calverex.smart.activator.home.entrance.bean.AutoScanArgs
import com.calverex.smart.activator.home.entrance.bean.StickyBarState

object AutoScanLiveData : LiveData<AutoScanArgs?>() {

    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Uses setValue, so this must be called on the main thread, and observers see the result
     * straight away.
     */
    @Synchronized
    fun notifyCurrentGateway(gwId: String, gwName: String) {
        value.let {
            setValue(
                it?.copy(
                    behaveType = 0,
                    gwId = gwId,
                    gwName = gwName
                ) ?: AutoScanArgs(
                    behaveType = 0,
                    gwId = gwId,
                    gwName = gwName
                )
            )
        }
    }

    fun notifyStickyBarScrolling(scrolling: Boolean) {
        // Returns early when the stored flag already matches, so repeated scroll callbacks don't
        // wake observers.
        if (value?.stickyBarScrolling == scrolling) {
            return
        }

        // Posting to the main thread lets callers on any thread use this, but the change reaches
        // observers later, on the main thread, applied to the value stored at that time.
        mainHandler.post {
            value.let {
                setValue(
                    it?.copy(
                        behaveType = 1,
                        stickyBarScrolling = scrolling
                    ) ?: AutoScanArgs(
                        behaveType = 1,
                        stickyBarScrolling = scrolling
                    )
                )
            }
        }
    }

    fun notifyStickyBarState(state: StickyBarState) {
        logi("notifyStickyBarState, state: $state")
        value.let {
            setValue(
                it?.copy(
                    behaveType = 1,
                    stickyBarState = state
                ) ?: AutoScanArgs(
                    behaveType = 1,
                    stickyBarState = state
                )
            )
        }
    }

    fun clear() {
        setValue(null)
    }
}
