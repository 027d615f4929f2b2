/*
 * Stand-in for the native P2P file-transfer SDK's log callback.
 */
package com.calverex.smart.p2pfiletrans.callback;

public interface ThingP2pFileTransSDKListener {
    void sendApmLog(String eventId, String value);

    void sendFullLinkLog(String eventName, String trackType, String traceId, String jsonPublic, String jsonPrivate, long timeout);

    void sendNativeLog(String log);
}
