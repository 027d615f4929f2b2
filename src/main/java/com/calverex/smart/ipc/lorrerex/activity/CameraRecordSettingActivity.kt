/*
 * Opens as a routed page that reuses the storage card screen, with its own title and a
 * record-setting presenter. When the presenter is created, it immediately asks whether an SD card
 * is present, so what the screen shows depends on that answer. The companion builds its launch
 * intent with the device id under the same extra key that the timing activity uses.
 */
package com.calverex.smart.ipc.lorrerex.activity

import android.content.Context
import android.content.Intent
import com.calverex.smart.ipc.camera.ui.R
import com.calverex.smart.thingmodule_annotation.ThingPageRoute

@ThingPageRoute(path = "camera_record_switch")
class CameraRecordSettingActivity : CameraStorageCardActivity() {
    override fun initPresenter() {
        mStoragePresenter = CameraRecordSettingPresenter(this, this, mDevId)
        mStoragePresenter.requestIsExistSDcard()
    }

    override fun getActivityTitle(): String {
        return getString(R.string.ipc_record_setting)
    }

    companion object {
        @JvmStatic
        fun getCameraRecordSettingActivityIntent(devId: String?, activity: Context?): Intent {
            return Intent(activity, CameraRecordSettingActivity::class.java).apply {
                putExtra("extra_camera_uuid", devId)
            }
        }
    }
}
