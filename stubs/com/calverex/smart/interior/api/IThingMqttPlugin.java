/*
 * Stand-in for the SDK's MQTT plugin: its server connection's status callbacks.
 */
package com.calverex.smart.interior.api;

import com.calverex.smart.interior.mqtt.IMqttServerStatusCallback;

public interface IThingMqttPlugin {
    interface IMqttServer {
        void registerMqttCallback(IMqttServerStatusCallback callback);
    }

    IMqttServer getMqttServerInstance();
}
