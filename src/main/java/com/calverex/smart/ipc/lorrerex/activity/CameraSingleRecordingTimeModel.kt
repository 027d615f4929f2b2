/*
 * Builds the rows for the single-recording-time screen from a list of camera functions and sends
 * user operations back to the matching function. The init block fills the list with a single
 * FuncSingleRecordingTime bound to the inherited MQTT camera.
 */
package com.calverex.smart.ipc.lorrerex.activity

import android.content.Context
import com.calverex.smart.android.common.utils.SafeHandler
import com.calverex.smart.camera.base.func.ICameraFunc
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem
import com.calverex.smart.ipc.lorrerex.func.FuncSingleRecordingTime
import com.calverex.smart.ipc.lorrerex.model.BaseLorreRexModel

class CameraSingleRecordingTimeModel(ctx: Context?, devId: String?, handler: SafeHandler?) : BaseLorreRexModel(ctx, devId, handler) {
    private val mData: MutableList<IDisplayableItem<*>> = ArrayList()
    private val mFuncList: MutableList<ICameraFunc> = ArrayList()
    /**
     * Every read clears and refills the same mData and returns that instance, so a caller that
     * keeps the list sees it change on the next read. When the first function is unsupported, the
     * list stays empty, whatever the others report.
     */
    val listShowData: List<IDisplayableItem<*>>
        get() {
            mData.clear()
            if (mFuncList[0].isSupport) {
                for (iCameraFunc in mFuncList) {
                    if (iCameraFunc.isSupport) {
                        mData.addAll(iCameraFunc.getDisplayableItemClassType(mContext))
                    }
                }
            }
            return mData
        }

    /**
     * Stops at the first match. For example, a function with id "rec" handles both the item id
     * "rec" and "rec_30", because the second contains the first.
     */
    fun onOperate(id: String, type: ICameraFunc.OPERATE_TYPE, status: Boolean) {
        for (iCameraFunc in mFuncList) {
            // an item id may carry the func id as a part
            if (iCameraFunc.id == id || id.contains(iCameraFunc.id)) {
                iCameraFunc.onOperate(id, type, status, mHandler)
                break
            }
        }
    }

    /**
     * Runs after the property initializers above it. Moving it above mFuncList would touch an
     * uninitialised list. It also keeps index 0 present for listShowData.
     */
    init {
        mFuncList.add(FuncSingleRecordingTime(mMQTTCamera))
    }
}
