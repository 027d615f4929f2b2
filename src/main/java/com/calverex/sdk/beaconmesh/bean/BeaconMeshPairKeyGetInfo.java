/*
 * Holds the three string values of one pair-key request: a MAC, a device random value and an
 * encrypted value. They are filled through the constructor or the setters and read back through
 * the getters. Nothing here checks or transforms them.
 */
package com.calverex.sdk.beaconmesh.bean;

import androidx.annotation.NonNull;

public class BeaconMeshPairKeyGetInfo {

    private String mac;
    private String deviceRandom;
    private String encryptValue;

    public BeaconMeshPairKeyGetInfo(String mac, String deviceRandom, String encryptValue) {
        this.mac = mac;
        this.deviceRandom = deviceRandom;
        this.encryptValue = encryptValue;
    }


    @NonNull
    @Override
    public String toString() {
        // String concatenation prints a null field as the text null, and each of the three values
        // appears in single quotes.
        return "BeaconMeshPairKeyGetInfo{" +
                "mac='" + mac + '\'' +
                ", deviceRandom='" + deviceRandom + '\'' +
                ", encryptValue='" + encryptValue + '\'' +
                '}';
    }

    public String getDeviceRandom() {
        return deviceRandom;
    }

    public String getEncryptValue() {
        return encryptValue;
    }

    public String getMac() {
        return mac;
    }

    public void setDeviceRandom(String deviceRandom) {
        this.deviceRandom = deviceRandom;
    }

    public void setEncryptValue(String encryptValue) {
        this.encryptValue = encryptValue;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

}
