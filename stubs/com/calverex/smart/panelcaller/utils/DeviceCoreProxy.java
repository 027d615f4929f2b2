/*
 * Stand-in for the SDK's device core proxy: the device cache by home (gid), read from the SDK's
 * home data.
 */
package com.calverex.smart.panelcaller.utils;

import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.List;

public class DeviceCoreProxy {
    private static final InjectorEntrance ENTRANCE = new InjectorEntrance();

    public static InjectorEntrance getInjectorEntrance() {
        return ENTRANCE;
    }

    public static class InjectorEntrance {
        private final RelationCacheByGid relationCache = new RelationCacheByGid();

        public RelationCacheByGid getRelationCacheByGid() {
            return relationCache;
        }
    }

    public static class RelationCacheByGid {
        /** The home's own devices followed by those shared into it. */
        public List<DeviceBean> getDeviceListByGid(long gid) {
            List<DeviceBean> list = ThingHomeSdk.getDataInstance().getHomeDeviceList(gid);
            list.addAll(ThingHomeSdk.getDataInstance().getHomeShareDeviceList(gid));
            return list;
        }
    }
}
