/*
 * Stand-in for the SDK's log plugin interface: sends one analytics event with its attributes.
 */
package com.calverex.smart.interior.log;

import java.util.Map;

public interface IThingLogPlugin {
    void event(String eventId, Map<String, Object> attributes);
}
