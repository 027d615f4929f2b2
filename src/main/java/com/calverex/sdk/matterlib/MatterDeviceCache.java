/*
 * The Matter beans of the devices the app has commissioned, by device id.
 */
package com.calverex.sdk.matterlib;

import com.calverex.smart.sdk.bean.ThingMatterDeviceBean;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A process-wide map from device id to that device's Matter bean, filled by putMatterDeviceBean
 * and read by getMatterDeviceBean.
 */
public class MatterDeviceCache {
    private static final MatterDeviceCache INSTANCE = new MatterDeviceCache();
    private final Map<String, ThingMatterDeviceBean> beans = new ConcurrentHashMap<>();

    public static MatterDeviceCache getInstance() {
        return INSTANCE;
    }

    public ThingMatterDeviceBean getMatterDeviceBean(String devId) {
        // A null id returns null before the lookup, because ConcurrentHashMap throws on a null
        // key.
        return devId == null ? null : beans.get(devId);
    }

    public void putMatterDeviceBean(ThingMatterDeviceBean bean) {
        // A later bean with the same devId replaces the earlier one.
        beans.put(bean.devId, bean);
    }
}
