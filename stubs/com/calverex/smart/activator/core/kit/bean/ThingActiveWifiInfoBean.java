/*
 * Stand-in for the activator core kit's Wi-Fi seen around (by the phone or the device): its name.
 */
package com.calverex.smart.activator.core.kit.bean;

import java.io.Serializable;

public class ThingActiveWifiInfoBean implements Serializable {
    public String ssid;

    public ThingActiveWifiInfoBean(String ssid) {
        this.ssid = ssid;
    }

    public String getSsid() {
        return ssid;
    }
}
