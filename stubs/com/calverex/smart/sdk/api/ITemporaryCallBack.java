/*
 * Stand-in for the SDK's temporary-event callback: turns the attributes collected under one
 * repeat key into the events to record.
 */
package com.calverex.smart.sdk.api;

import java.util.List;
import java.util.Map;

public interface ITemporaryCallBack {
    List<Map<String, Object>> onHandler(String eventId, String repeatKey, List<Map<String, Object>> attributes);
}
