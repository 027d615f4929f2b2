/*
 * Stand-in for the SDK's bean of one commissionable Matter node found through mDNS (its address
 * and the values of its TXT record).
 */
package com.calverex.smart.sdk.bean;

public class MatterDiscoveryInfo {
    public String ipAddress;
    public int port;
    public int discriminator;
    public int commissioningMode;
    public int vendorId;
    public int productId;
    public int deviceType;
    public String deviceName;
    public String thingRotatingDeviceIdentifier;
    public String rotatingDeviceIdentifier;
    public int pairingHint;
    public int tcp;
    public int sleepyIdleInterval;
    public int sleepyActiveInterval;
    public String pairingInstructions;
    public boolean thingActive;
    public boolean containTCAS;
    public int msv;
}
