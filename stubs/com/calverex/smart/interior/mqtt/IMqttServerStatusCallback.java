/*
 * Stand-in for the SDK's MQTT server status callback.
 */
package com.calverex.smart.interior.mqtt;

public interface IMqttServerStatusCallback {
    void onConnectError(String errorCode, String errorMsg);

    void onConnectSuccess();
}
