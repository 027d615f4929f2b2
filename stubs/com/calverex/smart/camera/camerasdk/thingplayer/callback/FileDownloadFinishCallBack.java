/*
 * Stand-in for the camera SDK player's album-file download callback (native P2P player outside
 * this build).
 */
package com.calverex.smart.camera.camerasdk.thingplayer.callback;

public interface FileDownloadFinishCallBack {
    void onFinished(int sessionId, int requestId, String filename, int index, int errCode, Object camera);
}
