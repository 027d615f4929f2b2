/*
 * Assembles the do-not-disturb rows, which are a switch tied to the data point
 * "ipc_doorbell_disturb" and an explanatory tip. The function list is rebuilt on every read of
 * listShowData, so the tip follows the switch's current support state. A device update for that
 * data point sends message 1203 to the shared handler. Row operations are passed to the first
 * function whose id matches.
 */
package com.calverex.smart.ipc.lorrerex.activity

import android.content.Context
import com.calverex.smart.android.common.scanhelper.ScanHelperUtils
import com.calverex.smart.android.common.utils.SafeHandler
import com.calverex.smart.camera.base.func.ICameraFunc
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem
import com.calverex.smart.ipc.camera.ui.R
import com.calverex.smart.ipc.lorrerex.func.FuncCommonSwitchItem
import com.calverex.smart.ipc.lorrerex.func.FuncTip
import com.calverex.smart.ipc.lorrerex.model.BaseLorreRexModel

class DoorbellNotDisturbSetModel(
    private val ctx: Context?,
    devId: String?,
    handler: SafeHandler?
) : BaseLorreRexModel(ctx, devId, handler) {
    private val mData: MutableList<IDisplayableItem<*>> = ArrayList()
    private val mFuncList: MutableList<ICameraFunc> = ArrayList()

    /**
     * Placed after mData and mFuncList, so both are initialised before initFuncList uses them.
     */
    init {
        initFuncList()
    }

    private fun initFuncList() {
        mFuncList.clear()
        val funcCommonSwitchItem = FuncCommonSwitchItem(
            mMQTTCamera,
            R.string.ipc_doorbell_do_not_disturb,
            "ipc_doorbell_disturb",
            "camerasetting_doorbell_not_disturb_set"
        )
        mFuncList.add(funcCommonSwitchItem)
        // The tip reuses the switch's item key and is added only when the switch is supported, so
        // an unsupported switch leaves no orphan hint.
        if (funcCommonSwitchItem.isSupport) {
            mFuncList.add(
                FuncTip(
                    "camerasetting_doorbell_not_disturb_set",
                    ctx?.getString(R.string.ipc_doorbell_do_not_disturb_hint)
                )
            )
        }
    }

    val listShowData: List<IDisplayableItem<*>>
        get() {
            // Rebuilds the functions before filtering, so a support change since the last read
            // takes effect.
            initFuncList()
            mData.clear()
            ScanHelperUtils.fillEmpty(mData)
            // Unsupported functions are dropped first, and only the ones left add their rows.
            val newList: MutableList<ICameraFunc> = ArrayList()
            for (iCameraFunc in mFuncList) {
                if (iCameraFunc.isSupport) {
                    newList.add(iCameraFunc)
                }
            }
            for (iCameraFunc in newList) {
                mData.addAll(iCameraFunc.getDisplayableItemClassType(mContext))
            }
            return mData
        }

    override fun onDeviceDpUpdate(dpCode: String?) {
        // Updates for any other data point send nothing.
        if ("ipc_doorbell_disturb" == dpCode) {
            // ask the handler to refresh the list
            mHandler?.sendEmptyMessage(1203)
        }
    }

    fun onOperate(id: String?, type: ICameraFunc.OPERATE_TYPE, status: Boolean) {
        // With a null id the contains check is skipped, so only an equal id can match. Otherwise,
        // an item id that contains a function's id counts as a match too.
        val operate = mFuncList.find { cameraFunc ->
            cameraFunc.id == id || (id != null && id.contains(cameraFunc.id))
        }
        operate?.onOperate(id, type, status, mHandler)
    }
}
