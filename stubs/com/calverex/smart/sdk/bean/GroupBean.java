/*
 * Stand-in for the SDK's group bean: a group of devices (devIds) commanded together, with its dps.
 */
package com.calverex.smart.sdk.bean;

import java.util.List;
import java.util.Map;

public class GroupBean {
    private long id;
    private String name;
    private String productId;
    private String iconUrl;
    private String meshId;
    private boolean standard;
    private int deviceNum;
    private Map<String, Object> dps;
    private Map<String, Object> dpCodes;
    public List<String> devIds;
    private transient List<DeviceBean> deviceBeans;

    public long getId() {
        return id;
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

    public String getMeshId() {
        return meshId;
    }

    public void setMeshId(String meshId) {
        this.meshId = meshId;
    }

    public void setStandard(boolean standard) {
        this.standard = standard;
    }

    public int getDeviceNum() {
        return deviceNum;
    }

    public void setDeviceNum(int deviceNum) {
        this.deviceNum = deviceNum;
    }

    public Map<String, Object> getDps() {
        return dps;
    }

    public void setDps(Map<String, Object> dps) {
        this.dps = dps;
    }

    public Map<String, Object> getDpCodes() {
        return dpCodes;
    }

    public void setDpCodes(Map<String, Object> dpCodes) {
        this.dpCodes = dpCodes;
    }

    public List<DeviceBean> getDeviceBeans() {
        return deviceBeans;
    }

    public void setDeviceBeans(List<DeviceBean> deviceBeans) {
        this.deviceBeans = deviceBeans;
    }
}
