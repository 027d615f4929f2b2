/*
 * Base of the models of a camera's album: the camera's P2P link (made when a step needs it; a link
 * that cannot be made is reported as result 102 with its code), where downloads go, and deleting
 * files from the camera's album.
 */
package com.calverex.smart.ipc.localphotovideo.model

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.alibaba.fastjson.JSON
import com.calverex.smart.android.common.utils.SafeHandler
import com.calverex.smart.camera.base.model.BaseCameraModel
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationDelegateCallBack
import com.calverex.smart.camera.middleware.p2p.ThingSmartCameraP2P
import com.calverex.smart.ipc.localphotovideo.bean.DownloadAlbumFiledBean2
import com.calverex.smart.ipc.localphotovideo.utils.DeviceLocalAlbumTools

abstract class AbsLocalAlbumModel(
    ctx: Context,
    handler: SafeHandler,
    devId: String,
    protected val albumName: String
) : BaseCameraModel(ctx, handler, devId), ILocalAlbumContentModel, DeviceLocalAlbumTools.Callback {

    /**
     * Each model has one P2P camera, built with the arguments 2 and null. checkP2PState connects
     * it only when a step needs it, and onDestroy disconnects it.
     */
    protected val mThingSmartCamera = ThingSmartCameraP2P(2, null)
    protected var mBusiness: LocalAlbumBusiness? = LocalAlbumBusiness()
    private val main = Handler(Looper.getMainLooper())

    /**
     * Every P2P failure in this class, on connect or on delete, reaches resultError with code 102
     * and the SDK error code as text.
     */
    private fun failed(errCode: Int) {
        resultError(102, errCode.toString(), "p2p failed: $errCode")
    }

    /**
     * When not connected, block runs from the connect success callback, on whatever thread that
     * callback uses. This differs from deleteAlbumFiles, which posts its onSuc to the main looper.
     */
    protected fun checkP2PState(block: () -> Unit) {
        if (mThingSmartCamera.isConnected) {
            block()
            return
        }
        mThingSmartCamera.connect(devId, object : OperationDelegateCallBack {
            override fun onSuccess(sessionId: Int, requestId: Int, data: String?) = block()
            override fun onFailure(sessionId: Int, requestId: Int, errCode: Int) = failed(errCode)
        })
    }

    /**
     * The names are wrapped in DownloadAlbumFiledBean2 and serialised by fastjson, so ["a.jpg"] is
     * sent as {"files":["a.jpg"]} for albumName. onSuc runs on the main thread once the camera
     * reports success.
     */
    protected fun deleteAlbumFiles(names: ArrayList<String>, onSuc: () -> Unit) {
        checkP2PState {
            mThingSmartCamera.deleteAlbumFile(albumName, JSON.toJSONString(DownloadAlbumFiledBean2(names)), object : OperationDelegateCallBack {
                override fun onSuccess(sessionId: Int, requestId: Int, data: String?) {
                    main.post(onSuc)
                }

                override fun onFailure(sessionId: Int, requestId: Int, errCode: Int) = failed(errCode)
            })
        }
    }

    override fun onError(msg: String?) {
    }

    override fun onDestroy() {
        // disconnect is called even when the link was never made, and the link is closed before
        // the base class cleans up.
        mThingSmartCamera.disconnect(null)
        super.onDestroy()
    }
}
