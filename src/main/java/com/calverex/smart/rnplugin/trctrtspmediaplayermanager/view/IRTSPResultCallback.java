/*
 * Result of a step of the LAN RTSP preview: a code on success, or an error code and message.
 */
package com.calverex.smart.rnplugin.trctrtspmediaplayermanager.view;

public interface IRTSPResultCallback {
    void onSuccess(int code);

    void onError(String code, String msg);
}
