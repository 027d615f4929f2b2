/*
 * Stand-in for the activator core kit's scanned device: what a scan heard of a device not yet paired.
 */
package com.calverex.smart.activator.core.kit.bean;

public class ThingActivatorScanDeviceBean {
    public String uniqueId;
    public String name;
    public String productId;
    public String mac;
    public boolean isSupport5G;
}
