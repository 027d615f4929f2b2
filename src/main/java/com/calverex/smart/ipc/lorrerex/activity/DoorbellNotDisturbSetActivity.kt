/*
 * Shows the doorbell do-not-disturb setting, which can also be opened by the route
 * "ipc_doorbell_disturb_config". A DoorbellNotDisturbSetPresenter, built in onCreate from this
 * activity and the inherited device id, receives the lifecycle callbacks. Switch toggles are the
 * only list events sent to it; checks and clicks are ignored. The static companion method builds
 * the launch intent the same way as the other screens in this package.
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

@ThingPageRoute(path = "ipc_doorbell_disturb_config")
class DoorbellNotDisturbSetActivity : BaseListActivity() {
    private var mPresenter: DoorbellNotDisturbSetPresenter? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Every later call goes through ?. on the nullable field, so nothing reaches the presenter
        // before this line.
        mPresenter = DoorbellNotDisturbSetPresenter(this, this, mDevId)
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
        return getString(R.string.ipc_doorbell_do_not_disturb_title)
    }

    /**
     * The screen holds only a switch and a tip, so check and click events are dropped.
     */
    override fun onChecked(id: String?, isChecked: Boolean) {}

    override fun onClick(id: String?) {}

    override fun onSwitched(id: String?, isOpen: Boolean) {
        // The item id and the new state are passed on unchanged.
        mPresenter?.onSwitched(id, isOpen)
    }

    companion object {
        @JvmStatic
        fun getDoorbellNotDisturbSetActivityIntent(devId: String?, activity: Context?): Intent {
            return b_2.newIntent(
                activity!!,
                DoorbellNotDisturbSetActivity::class.java,
                "extra_camera_uuid",
                devId
            )
        }
    }
}
