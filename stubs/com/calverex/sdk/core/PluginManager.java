/*
 * Stand-in for the SDK's plugin registry: hands out the plugin for an interface. The device plugin is the plain cloud's (CloudStore) and the user plugin
 * answers from the signed-in user of the cloud stand-in (ThingHomeSdk).
 */
package com.calverex.sdk.core;

import com.calverex.sdk.user.api.IThingUserAggregationPlugin;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.interior.api.IThingDevicePlugin;

import java.util.Map;
import java.util.HashMap;

public class PluginManager {
    private static final Map<Class<?>, Object> plugins = new HashMap<>();

    static {
        plugins.put(IThingDevicePlugin.class, new IThingDevicePlugin.CloudDevicePlugin());
    }

    @SuppressWarnings("unchecked")
    public static <T> T service(Class<T> type) {
        Object plugin = plugins.get(type);
        if (plugin == null && type == IThingUserAggregationPlugin.class && ThingHomeSdk.getApplication() != null) {
            plugin = (IThingUserAggregationPlugin) ThingHomeSdk::getUserInstance;
        }
        return (T) plugin;
    }
}
