/*
 * Stand-in for the SDK's business properties of a device: its Bluetooth capability bits (a
 * decimal number as text).
 */
package com.calverex.smart.home.sdk.bean;

public class DeviceBizPropBean {
    public String bluetoothCapability;

    public String getBluetoothCapability() {
        return bluetoothCapability;
    }
}
