/*
 * Serializable holder for the attributes of a Matter BLE device: whether it is a Thing Matter
 * device, whether it is a BLE gateway, its device type and an msv integer. The defaults are false,
 * false, null and 0 until the setters fill them in.
 */
package com.calverex.sdk.matter.discover.ble.bean;

import com.calverex.smart.sdk.enums.MatterDeviceTypeEnum;

import java.io.Serializable;

public class ThingMatterLeBean implements Serializable {
    private boolean isThingMatter = false;
    private boolean bleGateway = false;
    /**
     * Null until setDeviceType is called, so getDeviceType can return null.
     */
    private MatterDeviceTypeEnum deviceType;
    private int msv = 0;

    public ThingMatterLeBean() {
    }

    public MatterDeviceTypeEnum getDeviceType() {
        return deviceType;
    }

    public int getMsv() {
        return msv;
    }

    public boolean isBLEGateway() {
        return bleGateway;
    }

    public boolean isThingMatter() {
        return isThingMatter;
    }

    public void setBleGateway(boolean bleGateway) {
        this.bleGateway = bleGateway;
    }

    public void setDeviceType(MatterDeviceTypeEnum deviceType) {
        this.deviceType = deviceType;
    }

    public void setMsv(int msv) {
        this.msv = msv;
    }

    public void setThingMatter(boolean thingMatter) {
        isThingMatter = thingMatter;
    }

    @Override
    public String toString() {
        // Only deviceType and isThingMatter are printed; bleGateway and msv are left out of the
        // text.
        return "ThingMatterLeBean{" +
                "deviceType=" + deviceType +
                ", isThingMatter=" + isThingMatter +
                '}';
    }
}
