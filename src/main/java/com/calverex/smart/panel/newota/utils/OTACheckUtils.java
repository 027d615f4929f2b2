/*
 * Checks on a device before its firmware update.
 */
package com.calverex.smart.panel.newota.utils;

import android.text.TextUtils;

import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.interior.api.IThingDevicePlugin;
import com.calverex.smart.sdk.bean.DeviceBean;

public class OTACheckUtils {
    /** A sub-device whose gateway is a dynamic one (its meta says dynamicGateway): the gateways elect who updates it. */
    public static boolean isSubOfDynamicGateway(DeviceBean deviceBean) {
        if (TextUtils.isEmpty(deviceBean.getParentId())) return false;
        IThingDevicePlugin plugin = PluginManager.service(IThingDevicePlugin.class);
        DeviceBean gateway = plugin == null ? null : plugin.getDevListCacheManager().getDev(deviceBean.getParentId());
        return gateway != null && gateway.getMeta() != null && Boolean.TRUE.equals(gateway.getMeta().get("dynamicGateway"));
    }
}
