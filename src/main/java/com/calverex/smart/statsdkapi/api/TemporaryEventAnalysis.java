/*
 * Records temporary events grouped by repeat key and converts a group into events.
 */
package com.calverex.smart.statsdkapi.api;

import com.calverex.smart.sdk.api.ITemporaryCallBack;

import java.util.Map;

public interface TemporaryEventAnalysis {
    void temporaryEvent(String eventTag, String repeatKey, Map<String, Object> map, int limit, ITemporaryCallBack iTemporaryCallBack);

    void pushTemporaryEvent(String eventId, String repeatKey, ITemporaryCallBack iTemporaryCallBack);
}
