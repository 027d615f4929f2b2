/*
 * Stand-in for the SDK hardware layer's LAN presence of a device: its address on the LAN.
 */
package com.calverex.smart.android.hardware.bean;

public class HgwBean {
    public String ip;

    public String getIp() {
        return ip;
    }

    @Override
    public String toString() {
        return "HgwBean{ip=" + ip + "}";
    }
}
