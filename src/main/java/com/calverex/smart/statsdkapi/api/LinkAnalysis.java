/*
 * Records linked events spanning several calls on one target: start, track steps, end.
 */
package com.calverex.smart.statsdkapi.api;

import com.calverex.smart.statsdkapi.intercept.ILinkInterceptor;

import java.util.Map;

public interface LinkAnalysis {
    String getEventId(Object object);

    void start(String event, Map<String, Object> map, Map<String, Object> dataMap, Object target, Long timeout);

    void track(Map<String, Object> map, Map<String, Object> dataMap, Object target);

    void end(Map<String, Object> map, Map<String, Object> dataMap, Object target, ILinkInterceptor linkInterceptor);
}
