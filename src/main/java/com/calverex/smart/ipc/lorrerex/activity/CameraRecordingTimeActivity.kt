/*
 * Shows the recording-duration settings screen for one camera as a list on top of
 * BaseListActivity. The activity holds no settings state of its own. It passes its lifecycle
 * callbacks and the list's check, click and switch events to a CameraRecordingTimePresenter, which
 * is built in onCreate from this activity and the inherited mDevId. Slider progress events are
 * dropped. The companion supplies the intent used to open the screen.
 */
package com.calverex.smart.ipc.lorrerex.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.google.android.exoplayer2.mediacodec.b_2
import com.calverex.smart.camera.base.activity.BaseListActivity
import com.calverex.smart.ipc.camera.ui.R
import com.calverex.smart.ipc.lorrerex.presenter.CameraRecordingTimePresenter

class CameraRecordingTimeActivity : BaseListActivity() {
    private var mPresenter: CameraRecordingTimePresenter? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only this call sets mPresenter, so every forwarding call below becomes a no-op through
        // ?. until it has run.
        initPresenter()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The base class tears down first, and then the presenter is told.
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

    private fun initPresenter() {
        mPresenter = CameraRecordingTimePresenter(this, this, mDevId)
    }

    override fun getActivityTitle(): String? {
        return getString(R.string.ipc_recording_duration)
    }

    override fun onChecked(id: String?, isChecked: Boolean) {
        mPresenter?.onChecked(id, isChecked)
    }

    override fun onClick(id: String?) {
        mPresenter?.onClick(id)
    }

    /**
     * This screen reacts to no slider, so progress changes are ignored.
     */
    override fun onProgressChanged(id: String?, progress: Int) {}

    override fun onSwitched(id: String?, isOpen: Boolean) {
        // The presenter's method here is named onSwitch, not onSwitched.
        mPresenter?.onSwitch(id, isOpen)
    }

    companion object {
        /**
         * Passes the activity, this class, the key "extra_camera_uuid" and devId to b_2.b, and
         * returns its result as a nullable Intent.
         */
        fun getActivityIntent(devId: String?, activity: Context?): Intent? {
            return b_2.newIntent(
                activity!!,
                CameraRecordingTimeActivity::class.java,
                "extra_camera_uuid",
                devId
            )
        }
    }
}
