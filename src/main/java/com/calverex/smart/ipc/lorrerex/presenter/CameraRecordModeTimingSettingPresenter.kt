/*
 * Presenter of the weekly recording timing: the camera's timing (dp "record_timing", one mode
 * character per hour of the week from Monday 0:00, '0' none, '1' continuous, '2' on events; all
 * '0' when the camera has none yet) and saving an edited one back.
 */
package com.calverex.smart.ipc.lorrerex.presenter

import android.content.Context
import com.calverex.smart.android.common.utils.SafeHandler
import com.calverex.smart.ipc.lorrerex.contract.CameraRecordModeTimingSettingContract
import com.calverex.smart.ipc.lorrerex.model.BaseLorreRexModel

class CameraRecordModeTimingSettingPresenter(
    context: Context,
    devId: String?,
    private val view: CameraRecordModeTimingSettingContract.View
) : BaseLorreRexModel(context, devId, SafeHandler { true }) {

    fun getData(callback: (String) -> Unit) {
        val timing = mMQTTCamera.queryValueByDPCode(DP_RECORD_TIMING) as? String
        callback(if (timing != null && timing.length == HOURS) timing else "0".repeat(HOURS))
    }

    fun save(data: String, done: () -> Unit) {
        mMQTTCamera.publishDps(DP_RECORD_TIMING, data)
        done()
    }

    fun onResume() {}

    fun onPause() {}

    companion object {
        const val DP_RECORD_TIMING = "record_timing"
        const val HOURS = 7 * 24
    }
}
