/*
 * Stand-in for the SDK's listener of the app's MQTT channel: told every message the channel
 * receives.
 */
package com.calverex.smart.android.mqtt;

public interface IThingMqttRetainChannelListener {
    void onMessageReceived(MqttMessageBean mqttMessageBean);
}
