/*
 * Completes a single-file download stream when the camera SDK reports a file finished. A finish
 * for the awaited name either emits true and completes, or reports and errors with the code.
 * Finishes for other names are ignored unless they carry index -1 with a nonzero code.
 */
package com.calverex.smart.ipc.localphotovideo.model

import com.calverex.smart.camera.camerasdk.thingplayer.callback.FileDownloadFinishCallBack
import com.calverex.smart.ipc.localphotovideo.utils.LoadOriginImgCallback
import io.reactivex.ObservableEmitter

class DownloadFinishCallback(
    private val originName: String,
    private val callback: LoadOriginImgCallback?,
    private val emitter: ObservableEmitter<Boolean>
) :
    FileDownloadFinishCallBack {
    override fun onFinished(
        sessionId: Int,
        requestId: Int,
        filename: String?,
        index: Int,
        errCode: Int,
        camera: Any?
    ) {
        // Matching is by exact file name, so a finish for another file cannot complete this
        // stream.
        if (originName == filename) {
            if (errCode == 0) {
                callback?.onDownloadSuc()
                emitter.onNext(true)
                emitter.onComplete()
            } else {
                if (!emitter.isDisposed) {
                    callback?.onDownloadFailed(errCode.toString())
                    emitter.onError(Throwable("download failed: $errCode"))
                }
            }
        } else {
            // A non-matching report with index -1 and a nonzero code, for example errCode 5, still
            // fails this download with "download failed: 5".
            if (index == -1 && errCode != 0) {
                if (!emitter.isDisposed) {
                    callback?.onDownloadFailed(errCode.toString())
                    emitter.onError(Throwable("download failed: $errCode"))
                }
            }
        }
    }
}
