/*
 * Stand-in for the SDK's BLE activation request: the scanned device and the home it joins.
 */
package com.calverex.smart.sdk.bean;

public class BleActivatorBean {
    public String uuid;
    public String mac;
    public String address;
    public String productId;
    public String name;
    public int deviceType;
    public long homeId;
    public long timeout;
}
