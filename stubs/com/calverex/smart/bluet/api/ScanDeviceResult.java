/*
 * Stand-in for the SDK BLE API's scan result: the device's address, name and signal strength.
 */
package com.calverex.smart.bluet.api;

public class ScanDeviceResult {
    public final String address;
    public final String name;
    public final int rssi;

    public ScanDeviceResult(String address, String name, int rssi) {
        this.address = address;
        this.name = name;
        this.rssi = rssi;
    }
}
