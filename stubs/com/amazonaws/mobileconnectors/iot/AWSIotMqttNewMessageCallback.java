/*
 * Stand-in for com.amazonaws.mobileconnectors.iot.AWSIotMqttNewMessageCallback of the AWS Android
 * SDK 2.15.2 (iot): a message on a subscribed topic of the stand-in AWSIotMqttManager.
 */
package com.amazonaws.mobileconnectors.iot;

public interface AWSIotMqttNewMessageCallback {
    void onMessageArrived(String topic, byte[] data);
}
