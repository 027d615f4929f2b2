/*
 * Wires event statistics into the app: init starts the stat SDK and installs a TrackControlFilter
 * to gate events, and the startStatEvent overloads forward an event id, with or without
 * parameters, to whatever StatService the service manager supplies.
 */
package com.calverex.smart.sdktrackcontrol;

import android.app.Application;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.event.stat.ThingStatSdk;
import com.calverex.smart.statapi.StatService;

import java.util.Map;

public class ThingEventStatManager {

    private static final int DEFAULT_LENGTH = 16;

    public static void init(Application application) {
        ThingStatSdk.getInstance().init(application);
        // Building the filter here reads the current privacy authorization and registers for its
        // changes, so gating follows the user's choice from this point on.
        ThingStatSdk.getInstance().setTrackControl(new TrackControlFilter());
    }

    /**
     * 记录事件埋点
     * @param eventId 事件id
     */
    public static void startStatEvent(String eventId) {
        StatService statService = MicroContext.getServiceManager().findServiceByInterface(StatService.class.getName());
        // When no StatService is registered the event is dropped silently, with no queueing and no
        // error.
        if (statService != null) {
            statService.event(eventId);
        }
    }

    /**
     * 记录事件埋点
     * @param eventId 事件id
     * @param params 事件参数
     */
    public static void startStatEvent(String eventId, Map<String, String> params) {
        StatService statService = MicroContext.getServiceManager().findServiceByInterface(StatService.class.getName());
        if (statService != null) {
            statService.event(eventId, params);
        }
    }
}
