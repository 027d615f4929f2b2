/*
 * Stand-in for the SDK's business injection manager: its device core cache answers from the SDK's
 * device and group data.
 */
package com.calverex.smart.businessinject;

import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.GroupBean;

public class BusinessInjectManager {
    private static final BusinessInjectManager INSTANCE = new BusinessInjectManager();
    private final DeviceCoreCache deviceCoreCache = new DeviceCoreCache();

    public static BusinessInjectManager getInstance() {
        return INSTANCE;
    }

    public DeviceCoreCache getDeviceCoreCache() {
        return deviceCoreCache;
    }

    public static class DeviceCoreCache {
        public DeviceBean getDeviceBean(String devId) {
            return ThingHomeSdk.getDataInstance().getDeviceBean(devId);
        }

        public GroupBean getGroupBean(long groupId) {
            return ThingHomeSdk.getDataInstance().getGroupBean(groupId);
        }
    }
}
