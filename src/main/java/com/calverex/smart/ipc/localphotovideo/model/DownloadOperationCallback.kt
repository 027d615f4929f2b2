/*
 * Turns the camera SDK's result for the download start request into Rx signals. Success only logs,
 * while failure reports the error code through the optional callback and ends the stream with an
 * error.
 */
package com.calverex.smart.ipc.localphotovideo.model

import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationDelegateCallBack
import com.calverex.smart.camera.utils.L
import com.calverex.smart.ipc.localphotovideo.utils.LoadOriginImgCallback
import io.reactivex.ObservableEmitter

class DownloadOperationCallback(
    private val emitter: ObservableEmitter<Boolean>,
    private val callback: LoadOriginImgCallback?
) : OperationDelegateCallBack {

    override fun onSuccess(sessionId: Int, requestId: Int, data: String?) {
        L.i(LocalAlbumContentModel.TAG, "startDownloadAlbumFile suc")
    }

    override fun onFailure(sessionId: Int, requestId: Int, errCode: Int) {
        // The disposed check keeps a failure from being signalled to a stream whose subscriber is
        // already gone.
        if (!emitter.isDisposed) {
            callback?.onDownloadFailed(errCode.toString())
            emitter.onError(Throwable("download failed: $errCode"))
        }
    }
}
