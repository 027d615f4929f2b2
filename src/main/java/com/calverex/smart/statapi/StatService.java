/*
 * The statistics service the service registry hands out under this class's name: events, linked
 * events, temporary events, flush, open and close.
 */
package com.calverex.smart.statapi;

import android.app.Application;

import java.util.Map;

/**
 * Declares the statistics calls as abstract methods: plain events named by a string, linked events
 * whose begin, track and end calls take an Object, temporary events reported back through
 * TemporaryCallBack, and switches for opening, flushing, clearing and debug. Overloads of one name
 * differ only by the extra maps, Long or interceptor they add.
 */
public abstract class StatService {
    public abstract void beginEvent(String s, Object o, Map<String, Object> map);

    public abstract void beginEvent(String s, Object o, Map<String, Object> map, Map<String, Object> map2);

    public abstract void beginEvent(String s, Object o, Map<String, Object> map, Long aLong);

    public abstract void beginEvent(String s, Object o, Map<String, Object> map, Map<String, Object> map2, Long aLong);

    public abstract void clearCache();

    public abstract void closeStat();

    public abstract void endEvent(Object o, Map<String, Object> map);

    public abstract void endEvent(Object o, Map<String, Object> map, Map<String, Object> map2);

    /**
     * The interceptor is statapi's ILinkInterceptor, not the statsdkapi interface of the same name
     * that DefaultLinkInterceptor implements.
     */
    public abstract void endEvent(Object o, Map<String, Object> map, ILinkInterceptor iLinkInterceptor);

    public abstract void endEvent(Object o, Map<String, Object> map, Map<String, Object> map2, ILinkInterceptor iLinkInterceptor);

    public abstract void event(String s);

    /**
     * Unlike the other maps here, this one holds string values.
     */
    public abstract void event(String s, Map<String, String> map);

    public abstract void eventAutoTrack(String s, Map<String, Object> map, Map<String, Object> map2);

    public abstract void eventObjectMap(String s, Map<String, Object> map);

    public abstract void eventWithInfos(String s, Map<String, Object> map);

    public abstract void eventWithInfos(String s, Map<String, Object> map, Map<String, Object> map2);

    public abstract void openStat(Application application);

    /**
     * TemporaryCallBack extends ITemporaryCallBack, so the callback given here also fits
     * TemporaryEventAnalysis.
     */
    public abstract void pushTemporaryEvent(String s, String s2, TemporaryCallBack temporaryCallBack);

    public abstract void reportEvent(String s, String s1, Map<String, Object> map);

    public abstract void reportEventSync(String s, String s1, Map<String, Object> map);

    public abstract void temporaryEvent(String s, String s1, Map<String, Object> map, int i, TemporaryCallBack temporaryCallBack);

    public abstract void trackEvent(Object o, Map<String, Object> map);

    public abstract void trackEvent(Object o, Map<String, Object> map, Map<String, Object> map2);

    public abstract void flush();

    public abstract void generateEventId(Object o);

    /**
     * generateEventId and getEventId take the same kind of Object as the linked-event calls;
     * getEventId's return is the only event id this class hands out.
     */
    public abstract String getEventId(Object o);

    public abstract boolean isDebug();

    public abstract boolean isStatOpen();

    public abstract void setDebug(boolean b);
}
