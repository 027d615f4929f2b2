/*
 * Sends one analytics event of the family popup through the SDK's log plugin.
 */
package com.calverex.smart.familylist.ui.util;

import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.interior.log.IThingLogPlugin;

import java.util.Collections;

public final class StatUtil {
    private StatUtil() {
    }

    public static void setStatEvent(String eventId) {
        IThingLogPlugin log = PluginManager.service(IThingLogPlugin.class);
        if (log != null) log.event(eventId, Collections.emptyMap());
    }
}
