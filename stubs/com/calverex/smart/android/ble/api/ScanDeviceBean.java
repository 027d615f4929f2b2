/*
 * Stand-in for the SDK's BLE scan result: a nearby unbound device (seeded in CloudStore.scanDevices).
 */
package com.calverex.smart.android.ble.api;

public class ScanDeviceBean {
    public String uuid;
    public String mac;
    public String address;
    public int deviceType;
    public String productId;
    public String name;
    /** BleConfigType key of the device's pairing kind, and its advertised flag bits. */
    public String configType;
    public int flag;

    public String getUuid() {
        return uuid;
    }

    public String getMac() {
        return mac;
    }

    public String getAddress() {
        return address;
    }

    public int getDeviceType() {
        return deviceType;
    }
}
