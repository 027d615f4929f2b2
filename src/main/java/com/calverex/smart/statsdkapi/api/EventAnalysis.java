/*
 * Records plain events: asynchronous, synchronous, with caller-given identity and infos, crash
 * events and stat events of the Event level.
 */
package com.calverex.smart.statsdkapi.api;

import java.util.Map;

public interface EventAnalysis {
    void event(String event, String level, boolean needIo, Map<String, Object> attributes);

    void eventWithInfos(Map<String, String> speciInfos, Map<String, Object> attributes, Map<String, Object> infos);

    void reportCrashEvent(String event, String code, String crash, Map<String, Object> attributes, boolean sync);

    void eventStat(String event, Map<String, Object> attributes);

    void eventSync(String event, String level, boolean needPhoneInfo, Map<String, Object> attributes);
}
