/*
 * Stand-in for the SDK's bean of one discovered Matter device: how it was found, and for mDNS the
 * identity it announced.
 */
package com.calverex.smart.sdk.bean;

public class DiscoveryResult {
    public enum DiscoveryType {
        MDNS, BLE
    }

    public static class MdnsResult {
        public UuidInfo uuidInfo;
    }

    public DiscoveryType discoveryType;
    public MdnsResult mdnsResult;
}
