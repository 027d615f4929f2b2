/*
 * Stand-in for the native P2P file-transfer SDK's entry: its builder and the SDK object that
 * starts (with a log file path) and stops it. Starting records the log path; there is no native
 * library here.
 */
package com.calverex.smart.p2pfiletrans;

import com.calverex.smart.p2pfiletrans.callback.ThingP2pFileTransSDKListener;

public class ThingP2pFileTransSDKManager {
    private static final ThingP2pFileTransSDKManager SDK = new ThingP2pFileTransSDKManager();
    private String logPath;

    public static Builder getBuilder() {
        return new Builder();
    }

    public static ThingP2pFileTransSDKManager getP2pFileTransSDK() {
        return SDK;
    }

    public synchronized int initP2pFileTransSDK(String logPath, ThingP2pFileTransSDKListener listener) {
        if (logPath == null) return -1;
        this.logPath = logPath;
        if (listener != null) listener.sendNativeLog("p2p file transfer started, log " + logPath);
        return 0;
    }

    public synchronized int deInitP2pFileTransSDK() {
        if (logPath == null) return -1;
        logPath = null;
        return 0;
    }

    public static class Builder {
        public ThingP2pFileTransSDKManager build() {
            return SDK;
        }
    }
}
