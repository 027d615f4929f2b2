/*
 * Stand-in for com.amazonaws.mobileconnectors.iot.AWSIotMqttQos of the AWS Android SDK 2.15.2 (iot).
 */
package com.amazonaws.mobileconnectors.iot;

public enum AWSIotMqttQos {
    QOS0(0),
    QOS1(1);

    private final int value;

    AWSIotMqttQos(int value) {
        this.value = value;
    }

    public int asInt() {
        return this.value;
    }
}
