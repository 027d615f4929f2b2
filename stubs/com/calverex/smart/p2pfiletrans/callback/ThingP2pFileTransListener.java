/*
 * Stand-in for the native P2P file-transfer SDK's per-connection callback: session status, file
 * progress and completion, signalling responses.
 */
package com.calverex.smart.p2pfiletrans.callback;

public abstract class ThingP2pFileTransListener {
    public void onSessionStatusChanged(int sessionId, int sessionStatus) {
    }

    public void onFileFinished(int event, String fileName, int index, int errCode) {
    }

    public void onFileProgress(int event, int progress, String fileName) {
    }

    public void onP2pResponse(int event, int errCode, String message) {
    }
}
