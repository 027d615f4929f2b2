/*
 * Stand-in for com.amazonaws.mobileconnectors.iot.AWSIotMqttClientStatusCallback of the AWS Android
 * SDK 2.15.2 (iot): connection status reports of the stand-in AWSIotMqttManager.
 */
package com.amazonaws.mobileconnectors.iot;

public interface AWSIotMqttClientStatusCallback {
    enum AWSIotMqttClientStatus {
        Connecting,
        Connected,
        ConnectionLost,
        Reconnecting
    }

    void onStatusChanged(AWSIotMqttClientStatus status, Throwable throwable);
}
