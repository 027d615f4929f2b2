/*
 * Stand-in for the SDK's classic Bluetooth state of a device: its mac and whether the phone is
 * bonded with it.
 */
package com.calverex.smart.android.ble.api;

public class BluetoothBondStateBean {
    public String mac;
    public boolean pair;
}
