/*
 * Shows the single-recording-time screen, which can also be opened by the route
 * "camera_recording_time". As in the other list screens here, a presenter built in onCreate with
 * the device id receives the lifecycle callbacks. Of the list interactions, only checkbox toggles
 * reach it; clicks and switch changes are ignored. The @JvmStatic companion factory lets Java
 * callers build the launch intent without going through Companion.
 */
package com.calverex.smart.ipc.lorrerex.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.google.android.exoplayer2.mediacodec.b_2
import com.calverex.smart.camera.base.activity.BaseListActivity
import com.calverex.smart.ipc.camera.ui.R
import com.calverex.smart.thingmodule_annotation.ThingPageRoute
import kotlin.jvm.JvmStatic

@ThingPageRoute(path = "camera_recording_time")
class CameraSingleRecordingTimeActivity : BaseListActivity() {
    private var mPresenter: CameraSingleRecordingTimePresenter? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Calls to the nullable presenter below do nothing until this assignment has run.
        mPresenter = CameraSingleRecordingTimePresenter(this, this, mDevId)
    }

    override fun onDestroy() {
        super.onDestroy()
        mPresenter?.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        mPresenter?.onPause()
    }

    override fun onResume() {
        super.onResume()
        mPresenter?.onResume()
    }

    override fun getActivityTitle(): String {
        return getString(R.string.ipc_single_recording_time)
    }

    override fun onChecked(id: String?, isChecked: Boolean) {
        mPresenter?.onChecked(id, isChecked)
    }

    /**
     * Row clicks and switch toggles trigger no action on this screen.
     */
    override fun onClick(id: String?) {}

    override fun onSwitched(id: String?, isOpen: Boolean) {}

    companion object {
        @JvmStatic
        fun getCameraSingleRecordingTimeActivityIntent(devId: String?, activity: Context?): Intent {
            return b_2.newIntent(
                activity!!,
                CameraSingleRecordingTimeActivity::class.java,
                "extra_camera_uuid",
                devId
            )
        }
    }
}
