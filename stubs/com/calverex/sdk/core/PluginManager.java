/*
 * Stand-in for the SDK's plugin registry: plugins registered by interface. The user plugin, when
 * none is registered, answers from the signed-in user of the cloud stand-in (ThingHomeSdk).
 */
package com.calverex.sdk.core;

import com.calverex.sdk.user.api.IThingUserAggregationPlugin;
import com.calverex.smart.home.sdk.ThingHomeSdk;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class PluginManager {
    private static final Map<Class<?>, Object> plugins = new ConcurrentHashMap<>();

    public static <T> void registerService(Class<T> type, T plugin) {
        plugins.put(type, plugin);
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
