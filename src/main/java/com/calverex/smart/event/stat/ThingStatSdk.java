/*
 * Wraps AnalysisManager in a lazily created singleton. Almost every call is gated on
 * AnalysisManager.isStatOpen, so reporting does nothing while statistics are closed. Plain events
 * pass straight through. The eventWithInfos paths and the three-argument eventAutoTrack first copy
 * the previous event's identity from EventStackUtil into the info map, then generate a fresh
 * identity, chaining each event to the one before it. Overloads of beginEvent, endEvent and
 * trackEvent fill missing arguments with null and funnel into one full-arity method. An optional
 * EventControlFilter decides which event types are allowed or instant.
 */
package com.calverex.smart.event.stat;

import android.app.Application;

import com.calverex.smart.event.stat.api.ILinkInterceptorCallback;
import com.calverex.smart.sdk.api.ITemporaryCallBack;
import com.calverex.smart.statsdk.AnalysisManager;
import com.calverex.smart.statsdkapi.api.EventControlFilter;
import com.calverex.smart.statsdkapi.intercept.ILinkInterceptor;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class ThingStatSdk {

    /**
     * Null until setTrackControl is called; while it is null, beAllowed and isInstantEvent both
     * return false.
     */
    public EventControlFilter trackControl;

    private ThingStatSdk() {
    }

    public static ThingStatSdk getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Not gated on isStatOpen, so it runs whatever the current stat state is.
     */
    public void init(Application context) {
        AnalysisManager.init(context);
    }

    public void setDebug(boolean debug) {
        AnalysisManager.setDebug(debug);
    }

    public boolean isDebug() {
        return AnalysisManager.isDebug();
    }

    public boolean isStatOpen() {
        return AnalysisManager.isStatOpen();
    }


    public void event(String eventTag) {
        if(AnalysisManager.isStatOpen()){
            AnalysisManager.reportEvent(eventTag, "Event", null);
        }
    }

    public void event(String eventTag, Map<String, Object> paramMap) {
        if(AnalysisManager.isStatOpen()){
            AnalysisManager.reportEvent(eventTag, "Event", paramMap);
        }
    }

    @Deprecated
    public void eventAutoTrack(String eventTag, Map<String, Object> paramMap) {
        if(AnalysisManager.isStatOpen()){
            AnalysisManager.reportEvent(eventTag, "AutoTrack", paramMap);
        }
    }

    public void eventAutoTrack(String eventTag, Map<String, Object> paramMap, Map<String, Object> infoMap) {
        if(AnalysisManager.isStatOpen()){
            // Order matters here: infos is built first, so it records the prior event's UUID and
            // tag before getTrackEventMap replaces them with this event's. Example: after event A,
            // tracking B sends infos with previous_uuid set to A's UUID and an event map holding
            // B's new UUID.
            Map<String, Object> infos = EventStackUtil.getInfoMap(infoMap);
            AnalysisManager.reportEventWithInfo(EventStackUtil.getTrackEventMap(eventTag, "AutoTrack"), paramMap, infos);
        }
    }

    public void eventWithInfos(String eventTag, Map<String, Object> paramMap) {
        if(AnalysisManager.isStatOpen()){
            // Passing null makes getInfoMap allocate a fresh map holding only previous_uuid and
            // previous_event.
            eventWithInfos(eventTag, paramMap, null);
        }
    }

    public void eventWithInfos(String eventTag, Map<String, Object> paramMap, Map<String, Object> infoMap) {
        if(AnalysisManager.isStatOpen()){
            Map<String, Object> infos = EventStackUtil.getInfoMap(infoMap);
            AnalysisManager.reportEventWithInfo(EventStackUtil.getTrackEventMap(eventTag, "Event"), paramMap, infos);
        }
    }

    public void closeStat() {
        if(AnalysisManager.isStatOpen()){
            AnalysisManager.closeStat();
        }
    }

    public void openStat(Application application) {
        if(!AnalysisManager.isStatOpen()){
            AnalysisManager.openStat(application);
        }
    }

    public void clearCache() {
        if(AnalysisManager.isStatOpen()){
            AnalysisManager.clearCache();
        }
    }

    /**
     * Not gated on isStatOpen, so an id is produced even while statistics are closed.
     */
    public String getEventId(Object key) {
        return AnalysisManager.generateEventId(key);
    }

    public void beginEvent(String paramString, Object paramObject, Map<String, Object> paramMap) {
        if(AnalysisManager.isStatOpen()){
            // Each overload re-checks isStatOpen before delegating. All beginEvent forms end in
            // the five-argument one, with null for any missing infoMap or createTimestamp.
            beginEvent(paramString, paramObject, paramMap, null , null);
        }
    }

    public void beginEvent(String paramString, Object paramObject, Map<String, Object> paramMap, Map<String, Object> infoMap) {
        if(AnalysisManager.isStatOpen()){
            beginEvent(paramString, paramObject, paramMap, infoMap, null);
        }
    }

    public void beginEvent(String paramString, Object paramObject, Map<String, Object> paramMap,Long createTimestamp) {
        if(AnalysisManager.isStatOpen()){
            beginEvent(paramString, paramObject, paramMap, null, createTimestamp);
        }
    }

    public void beginEvent(String paramString, Object paramObject, Map<String, Object> paramMap, Map<String, Object> infoMap,Long createTimestamp) {
        if(AnalysisManager.isStatOpen()){
            AnalysisManager.beginEvent(paramString, paramObject, paramMap, infoMap, createTimestamp);
        }
    }

    public void endEvent(Object paramObject, Map<String, Object> paramMap) {
        if(AnalysisManager.isStatOpen()){
            endEvent(paramObject, paramMap, (Map)null , null);
        }
    }

    public void endEvent(Object paramObject, Map<String, Object> paramMap, ILinkInterceptorCallback interceptor) {
        if(AnalysisManager.isStatOpen()){
            endEvent(paramObject, paramMap, (Map)null , interceptor);
        }
    }

    public void endEvent(Object paramObject, Map<String, Object> paramMap, Map<String, Object> infoMap ) {
        if(AnalysisManager.isStatOpen()){
            endEvent(paramObject, paramMap, infoMap, null);
        }
    }

    public void endEvent(Object paramObject, Map<String, Object> paramMap, Map<String, Object> infoMap, ILinkInterceptorCallback interceptor) {
        if(AnalysisManager.isStatOpen()){
            // A null callback is passed on as null. Otherwise it is wrapped in an ILinkInterceptor
            // that hands each map to the callback and returns whatever the callback returns, so
            // callers need only the ILinkInterceptorCallback type.
            if (interceptor == null) {
                AnalysisManager.endEvent(paramObject, paramMap, infoMap, null);
            } else {
                AnalysisManager.endEvent(paramObject, paramMap, infoMap, new ILinkInterceptor() {
                    @Override
                    public Map<String, Object> onInterceptor(Map<String, Object> map) {
                        return interceptor.onInterceptor(map);
                    }
                });
            }
        }
    }


    /**
     * 发送同步埋点打点
     */
    public void reportEventSync(String key, String paramString, Map<String, Object> paramMap) {
        if(AnalysisManager.isStatOpen()){
            AnalysisManager.reportEventSync(key, paramString, paramMap);
        }
    }

    /**
     * crash 信息
     */
    public void reportEvent(String str1, String str2, String crashInfo, Map<String, Object> infos,boolean isAutoReport) {
        // Unlike the other reporting methods, crash reports bypass the isStatOpen check and always
        // reach AnalysisManager.
        AnalysisManager.reportCrashEvent(str1,str2, crashInfo, infos,isAutoReport);
    }

    /**
     * 埋点发送接口
     */
    public void reportEvent(String key, String paramString, Map<String, Object> paramMap) {
        if(AnalysisManager.isStatOpen()){
            AnalysisManager.reportEvent(key, paramString, paramMap);
        }
    }

    public void flush() {
        // Uses the same isStatOpen check as the other methods, reached through this class's own
        // wrapper.
        if(isStatOpen()){
            AnalysisManager.flush();
        }
    }

    public void pushTemporaryEvent(String eventId, String type, ITemporaryCallBack callBack) {
        if(AnalysisManager.isStatOpen()){
            AnalysisManager.pushTemporaryEvent(eventId, type, callBack);
        }
    }

    public void temporaryEvent(String eventId, String type, Map<String, Object> info, int life, ITemporaryCallBack callBack) {
        if(AnalysisManager.isStatOpen()){
            AnalysisManager.temporaryEvent(eventId, type, info, life, callBack);
        }
    }

    public void trackEvent(Object key, Map<String,Object> params) {
        if(AnalysisManager.isStatOpen()){
            trackEvent(key, params, null);
        }
    }

    public void trackEvent(Object key, Map<String,Object> params, Map<String,Object> startParams) {
        if(AnalysisManager.isStatOpen()){
            AnalysisManager.trackEvent(key, params, startParams);
        }
    }

    /**
     * Holder idiom: INSTANCE is created on the first getInstance call, and class initialization
     * guarantees a single instance across threads.
     */
    public static final class InstanceHolder {
        private static final ThingStatSdk INSTANCE = new ThingStatSdk();

        private InstanceHolder() {
        }
    }

    public boolean beAllowed(String eventType) {
        if (trackControl != null) {
            return trackControl.beAllowed(eventType);
        }
        return false;
    }

    public boolean isInstantEvent(String eventType) {
        if (trackControl != null) {
            return trackControl.isInstantEvent(eventType);
        }
        return false;
    }

    public void setTrackControl(EventControlFilter trackControl) {
        this.trackControl = trackControl;
    }

    public Map<String, Object> transformMap(Map<String, String> map) {
        // Copies each entry into a new map typed with Object values. Null or empty input yields an
        // empty, non-null map. Example: {a=1} becomes a separate map {a=1}, and later puts into
        // either map don't show in the other.
        Map<String, Object> cloneMap = new HashMap<>(8);
        if (map != null && map.size() > 0) {
            Set<String> keys = map.keySet();
            for (String key : keys) {
                cloneMap.put(key, map.get(key));
            }
        }
        return cloneMap;
    }
}
