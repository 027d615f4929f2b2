/*
 * Stand-in for the SDK's product bean of a device: its capability (8 opens the firmware details
 * page without waiting for a result).
 */
package com.calverex.smart.sdk.bean;

public class ProductBean {
    public int capability;

    public int getCapability() {
        return capability;
    }
}
