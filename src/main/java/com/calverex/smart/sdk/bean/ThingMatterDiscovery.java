/*
 * Carries one discovered Matter device as a serializable bean: its setup payload, the network type
 * it was found on, product name, icon URL and a boolean flag. Fields are filled through setters
 * and read back unchanged, and toString embeds the payload's own toString.
 */
package com.calverex.smart.sdk.bean;

import com.calverex.sdk.matter.activator.SetupPayload;
import com.calverex.smart.sdk.enums.MatterDeviceTypeEnum;

import java.io.Serializable;

public class ThingMatterDiscovery implements Serializable {
    private SetupPayload payload;
    /**
     * deviceType is public, so it can be written directly as well as through setDeviceType; both
     * paths touch the same field.
     */
    public MatterDeviceTypeEnum deviceType;
    private String iconUrlStr;
    private String productName;
    private boolean isThingMatter;

    public MatterDeviceTypeEnum getDeviceType() {
        return deviceType;
    }

    public String getIconUrlStr() {
        return iconUrlStr;
    }

    public SetupPayload getPayload() {
        return payload;
    }

    public String getProductName() {
        return productName;
    }

    public boolean isThingMatter() {
        return isThingMatter;
    }

    public void setDeviceType(MatterDeviceTypeEnum deviceType) {
        this.deviceType = deviceType;
    }

    public void setIconUrlStr(String iconUrlStr) {
        this.iconUrlStr = iconUrlStr;
    }

    public void setPayload(SetupPayload payload) {
        this.payload = payload;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    /**
     * The setter drops the "is" prefix of the field while the getter keeps it as isThingMatter,
     * the usual bean form for a boolean.
     */
    public void setThingMatter(boolean thingMatter) {
        isThingMatter = thingMatter;
    }

    @Override
    public String toString() {
        return "ThingMatterDiscovery{" +
                "payload=" + payload +
                ", deviceType=" + deviceType +
                ", iconUrlStr='" + iconUrlStr + '\'' +
                ", productName='" + productName + '\'' +
                ", isThingMatter=" + isThingMatter +
                '}';
    }
}
