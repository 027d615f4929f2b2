/*
 * Stand-in for the SDK's BLE statistics reporter: hands the event to the SDK's analytics log
 * plugin.
 */
package com.calverex.sdk.bluetooth;

import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.interior.log.IThingLogPlugin;

import java.util.Map;

public class BleStatReporter {
    public static void reportEvent(String eventId, Map<String, Object> values) {
        IThingLogPlugin plugin = PluginManager.service(IThingLogPlugin.class);
        if (plugin != null) {
            plugin.event(eventId, values);
        }
    }
}
