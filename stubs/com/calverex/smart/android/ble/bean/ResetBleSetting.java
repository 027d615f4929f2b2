/*
 * Stand-in for the SDK's BLE reset setting: which device to reset, by its address and encrypted
 * reset key.
 */
package com.calverex.smart.android.ble.bean;

public class ResetBleSetting {
    public String address;
    public String encryptedKey;
    public String random;
}
