/*
 * Stand-in for com.amazonaws.mobileconnectors.iot.AWSIotMqttSubscriptionStatusCallback of the AWS
 * Android SDK 2.15.2 (iot): the broker's answer to a subscription of the stand-in AWSIotMqttManager.
 */
package com.amazonaws.mobileconnectors.iot;

public interface AWSIotMqttSubscriptionStatusCallback {
    void onSuccess();

    void onFailure(Throwable exception);
}
