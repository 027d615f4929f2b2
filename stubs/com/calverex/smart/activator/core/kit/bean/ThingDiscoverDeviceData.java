/*
 * Stand-in for the activator core kit's discovery record of one scanned device.
 */
package com.calverex.smart.activator.core.kit.bean;

import com.calverex.smart.android.ble.api.ScanDeviceBean;

public class ThingDiscoverDeviceData {
    public final ScanDeviceBean scanDeviceBean;
    public final String name;
    public final String icon;
    public final boolean hasAuth;
    public final boolean supportPlugPlay;
    public final boolean support5G;

    public ThingDiscoverDeviceData(ScanDeviceBean scanDeviceBean, String name, String icon, boolean hasAuth,
                                   boolean supportPlugPlay, boolean support5G) {
        this.scanDeviceBean = scanDeviceBean;
        this.name = name;
        this.icon = icon;
        this.hasAuth = hasAuth;
        this.supportPlugPlay = supportPlugPlay;
        this.support5G = support5G;
    }
}
