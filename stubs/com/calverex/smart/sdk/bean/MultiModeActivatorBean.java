/*
 * Stand-in for the SDK's activation request: the scanned device plus Wi-Fi, token and home it joins.
 */
package com.calverex.smart.sdk.bean;

import com.calverex.smart.android.ble.api.ScanDeviceBean;

public class MultiModeActivatorBean {
    public ScanDeviceBean scanDeviceBean;
    public int deviceType;
    public String uuid;
    public String address;
    public String mac;
    public String ssid;
    public String pwd;
    public String token;
    public long homeId;
    public long timeout;
    public long phase1Timeout;
    public String devId;

    public MultiModeActivatorBean() {
    }

    public MultiModeActivatorBean(ScanDeviceBean scanDeviceBean) {
        this.scanDeviceBean = scanDeviceBean;
        this.deviceType = scanDeviceBean.getDeviceType();
        this.uuid = scanDeviceBean.getUuid();
        this.address = scanDeviceBean.getAddress();
        this.mac = scanDeviceBean.getMac();
    }
}
