/*
 * Stand-in for the SDK's BLE reset-check result: business code and the reset key material.
 */
package com.calverex.smart.android.ble.api;

public class CheckResultBean {
    public int businessCode;
    public String encryptedKey;
    public String random;

    public void setBusinessCode(int businessCode) {
        this.businessCode = businessCode;
    }

    public void setEncryptedKey(String encryptedKey) {
        this.encryptedKey = encryptedKey;
    }

    public void setRandom(String random) {
        this.random = random;
    }
}
