/*
 * Where an album download of a camera goes: checkCameraInfo points it at that camera's originals
 * folder.
 */
package com.calverex.smart.ipc.localphotovideo.model

import com.calverex.smart.camera.ipccamerasdk.p2p.IDownloadPathProvider
import com.calverex.smart.camera.utils.IPCCameraUtils

class LocalAlbumBusiness : IDownloadPathProvider {
    private var path: String? = null

    fun checkCameraInfo(devId: String) {
        path = IPCCameraUtils.drivingRecorderOriginPath(devId)
    }

    override fun getDownloadPath(): String? = path
}
