/*
 * Stand-in for the SDK's device bean: one device with its data points (dps) as kept by CloudStore.
 */
package com.calverex.smart.sdk.bean;

import com.calverex.smart.android.device.bean.SchemaBean;

import java.util.Map;

public class DeviceBean {
    public String devId;
    public String name;
    public String productId;
    public String iconUrl;
    public String parentId;
    public String ip;
    public String mac;
    public String localKey;
    public String devKey;
    public String verSw;
    public String communicationId;
    public Boolean isOnline = false;
    public Boolean isLocalOnline = false;
    /** Whether the device is shared with the user rather than owned by the user's home. */
    public Boolean isShare = false;
    public boolean virtual;
    public int ability;
    public long devAttribute;
    public long baseAttribute;
    public Map<String, Object> dps;
    public Map<String, String> dpName;
    public Map<String, Object> meta;
    public Map<String, SchemaBean> schemaMap;
    public Long i18nTime;
    public String uuid;
    public int accessType;
    public String productVer;
    /** The device hotspot state as the cloud reports it (2 = enabled). */
    public int wifiEnableState;
    public com.calverex.smart.home.sdk.bean.DeviceBizPropBean deviceBizPropBean;
    public ProductBean productBean = new ProductBean();

    public ProductBean getProductBean() {
        return productBean;
    }

    public com.calverex.smart.home.sdk.bean.DeviceBizPropBean getDeviceBizPropBean() {
        return deviceBizPropBean;
    }

    public int getWifiEnableState() {
        return wifiEnableState;
    }

    public String getDevId() {
        return devId;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setLocalKey(String localKey) {
        this.localKey = localKey;
    }

    public void setDevKey(String devKey) {
        this.devKey = devKey;
    }

    public void setVerSw(String verSw) {
        this.verSw = verSw;
    }

    public void setCommunicationId(String communicationId) {
        this.communicationId = communicationId;
    }

    public Boolean getIsOnline() {
        return isOnline;
    }

    public Boolean isOnline() {
        return isOnline;
    }

    public Boolean getIsLocalOnline() {
        return isLocalOnline;
    }

    public boolean isVirtual() {
        return virtual;
    }

    public void setVirtual(boolean virtual) {
        this.virtual = virtual;
    }

    public int getAbility() {
        return ability;
    }

    public void setAbility(int ability) {
        this.ability = ability;
    }

    public long getDevAttribute() {
        return devAttribute;
    }

    public void setDevAttribute(long devAttribute) {
        this.devAttribute = devAttribute;
    }

    public void setBaseAttribute(long baseAttribute) {
        this.baseAttribute = baseAttribute;
    }

    public Map<String, Object> getDps() {
        return dps;
    }

    public void setDps(Map<String, Object> dps) {
        this.dps = dps;
    }

    public Map<String, String> getDpName() {
        return dpName;
    }

    public void setDpName(Map<String, String> dpName) {
        this.dpName = dpName;
    }

    public Map<String, Object> getMeta() {
        return meta;
    }

    public void setMeta(Map<String, Object> meta) {
        this.meta = meta;
    }

    public Map<String, SchemaBean> getSchemaMap() {
        return schemaMap;
    }

    public Long getI18nTime() {
        return i18nTime;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public int getAccessType() {
        return accessType;
    }

    public String getProductVer() {
        return productVer;
    }

    public String nodeId;

    public String getParentDevId() {
        return parentId;
    }

    public String getNodeId() {
        return nodeId;
    }

    public String getLocalKey() {
        return localKey;
    }

    public Boolean getIsShare() {
        return isShare;
    }

    /** The device's LAN presence (its LAN address), null while it is not on the phone's LAN. */
    public com.calverex.smart.android.hardware.bean.HgwBean hgwBean;

    public com.calverex.smart.android.hardware.bean.HgwBean getHgwBean() {
        return hgwBean;
    }
}
