/*
 * Keeps the UUID and tag of the most recently tracked event in static fields, so the next event
 * can carry them as previous_uuid and previous_event. getTrackEventMap builds the new event's
 * identity map and also overwrites that state. getInfoMap must therefore run before it to capture
 * the prior event.
 */
package com.calverex.smart.event.stat;

import com.calverex.smart.statsdk.utils.ThingUUID;

import java.util.HashMap;
import java.util.Map;

class EventStackUtil {

    public static String lastEventTag;

    public static String lastEventUUID;

    public EventStackUtil() {
    }

    public static void recordEventId(String eventId) {
        lastEventTag =  eventId;
    }

    public static void recordUUID(String uuid) {
        lastEventUUID = uuid;
    }

    public static Map<String, Object> getInfoMap(Map<String, Object> map) {
        if (map == null) {
            map = new HashMap<>(4);
        }
        map.put("previous_uuid", lastEventUUID);
        map.put("previous_event", lastEventTag);
        return map;
    }

    public static Map<String, String> getTrackEventMap(String eventTag, String eventType) {
        Map<String, String> map = new HashMap<>(4);
        String uuid = ThingUUID.createUUID();
        map.put("eventID", uuid);

        map.put("eventTag", eventTag);
        map.put("event", eventType);

        lastEventUUID = uuid;
        // A null tag leaves the earlier tag in place, but the UUID is still replaced, so the two
        // fields can then describe different events.
        if (eventTag != null) {
            lastEventTag = eventTag;
        }

        return map;
    }
}
