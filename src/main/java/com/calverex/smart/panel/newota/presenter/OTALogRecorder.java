/*
 * Records the firmware update pages' analytics events through the SDK's log plugin.
 */
package com.calverex.smart.panel.newota.presenter;

import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.interior.log.IThingLogPlugin;

import java.util.Map;

public class OTALogRecorder {
    /**
     * Created eagerly and held for the life of the process; the class has no state of its own.
     */
    private static final OTALogRecorder INSTANCE = new OTALogRecorder();

    public static OTALogRecorder getInstance() {
        return INSTANCE;
    }

    public void handleLog(String eventId, Map<String, Object> extraInfo) {
        // The plugin is looked up on each call; when it is not available, the event is dropped
        // without any error.
        IThingLogPlugin log = PluginManager.service(IThingLogPlugin.class);
        if (log != null) log.event(eventId, extraInfo);
    }
}
