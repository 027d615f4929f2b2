/*
 * Implements the StatService API by forwarding each call to the ThingStatSdk singleton, but only
 * while statistics are open. Calls that carry an event name are also forwarded only when beAllowed
 * approves that name. Short overloads fill the missing arguments with null and delegate to the
 * widest overload of the same method, which repeats both checks before reaching the SDK, so a call
 * is filtered at every level it passes through. Calls keyed by an event object rather than a name,
 * such as endEvent and trackEvent, are gated only on the open state. Flush, debug and event-id
 * queries reach the SDK with no gate at all.
 */
package com.calverex.smart.stat;

import android.app.Application;

import com.calverex.smart.event.stat.ThingStatSdk;
import com.calverex.smart.event.stat.api.ILinkInterceptorCallback;
import com.calverex.smart.statapi.ILinkInterceptor;
import com.calverex.smart.statapi.StatService;
import com.calverex.smart.statapi.TemporaryCallBack;
import com.calverex.smart.thingmodule_annotation.ThingService;

import java.util.Map;

@ThingService("com.calverex.smart.statapi.StatService")
public class StatServiceImpl extends StatService {
    /**
     * Same as the five-argument form with no infos and no timestamp; the name is checked here and
     * again in the target overload.
     */
    @Override
    public void beginEvent(String s, Object o, Map<String, Object> map) {
        if (ThingStatSdk.getInstance().isStatOpen()) {
            if (ThingStatSdk.getInstance().beAllowed(s)){
                beginEvent(s, o, map, null, null);
            }
        }
    }

    @Override
    public void clearCache() {
        if (ThingStatSdk.getInstance().isStatOpen()) {
            ThingStatSdk.getInstance().clearCache();
        }
    }

    @Override
    public void closeStat() {
        if (ThingStatSdk.getInstance().isStatOpen()) {
            ThingStatSdk.getInstance().closeStat();
        }
    }

    /**
     * End calls have no event name to check, so only the open state gates them; both missing
     * arguments become null.
     */
    @Override
    public void endEvent(Object o, Map<String, Object> map) {
        if (ThingStatSdk.getInstance().isStatOpen()) {
            endEvent(o, map, null, null);
        }
    }

    @Override
    public void event(String s) {
        if (ThingStatSdk.getInstance().isStatOpen()) {
            if (ThingStatSdk.getInstance().beAllowed(s)){
                ThingStatSdk.getInstance().event(s);
            }
        }
    }

    /**
     * Unlike the other named events, this one is not filtered by beAllowed; the two maps go to the
     * SDK unchanged.
     */
    @Override
    public void eventAutoTrack(String s, Map<String, Object> map, Map<String, Object> map2) {
        if (ThingStatSdk.getInstance().isStatOpen()) {
            ThingStatSdk.getInstance().eventAutoTrack(s, map, map2);
        }
    }

    @Override
    public void eventObjectMap(String s, Map<String, Object> map) {
        if (ThingStatSdk.getInstance().isStatOpen()) {
            if (ThingStatSdk.getInstance().beAllowed(s)){
                ThingStatSdk.getInstance().event(s, map);
            }
        }
    }

    @Override
    public void eventWithInfos(String s, Map<String, Object> map) {
        if (ThingStatSdk.getInstance().isStatOpen()) {
            if (ThingStatSdk.getInstance().beAllowed(s)){
                eventWithInfos(s, map, null);
            }
        }
    }

    /**
     * Opens the SDK only when it is currently closed, so calls made while it is already open are
     * ignored and their application is not used.
     */
    @Override
    public void openStat(Application application) {
        if (!ThingStatSdk.getInstance().isStatOpen()) {
            ThingStatSdk.getInstance().openStat(application);
        }
    }

    @Override
    public void pushTemporaryEvent(String s, String s2, TemporaryCallBack temporaryCallBack) {
        if (ThingStatSdk.getInstance().isStatOpen()) {
            if (ThingStatSdk.getInstance().beAllowed(s)){
                ThingStatSdk.getInstance().pushTemporaryEvent(s, s2, temporaryCallBack);
            }
        }
    }

    @Override
    public void reportEvent(String s, String s1, Map<String, Object> map) {
        if (ThingStatSdk.getInstance().isStatOpen()) {
            if (ThingStatSdk.getInstance().beAllowed(s)){
                ThingStatSdk.getInstance().reportEvent(s, s1, map);
            }
        }
    }

    @Override
    public void reportEventSync(String s, String s1, Map<String, Object> map) {
        if (ThingStatSdk.getInstance().isStatOpen()) {
            if (ThingStatSdk.getInstance().beAllowed(s)){
                ThingStatSdk.getInstance().reportEventSync(s, s1, map);
            }
        }
    }

    /**
     * The retry count i and the callback pass through untouched; when the name is refused or
     * statistics are closed, this class never invokes the callback.
     */
    @Override
    public void temporaryEvent(String s, String s1, Map<String, Object> map, int i, TemporaryCallBack temporaryCallBack) {
        if (ThingStatSdk.getInstance().isStatOpen()) {
            if (ThingStatSdk.getInstance().beAllowed(s)){
                ThingStatSdk.getInstance().temporaryEvent(s, s1, map, i, temporaryCallBack);
            }
        }
    }

    @Override
    public void trackEvent(Object o, Map<String, Object> map) {
        if (ThingStatSdk.getInstance().isStatOpen()) {
            trackEvent(o, map, null);
        }
    }

    @Override
    public void beginEvent(String s, Object o, Map<String, Object> map, Map<String, Object> map2) {
        if (ThingStatSdk.getInstance().isStatOpen()) {
            if (ThingStatSdk.getInstance().beAllowed(s)){
                beginEvent(s, o, map, map2, null);
            }
        }
    }

    @Override
    public void endEvent(Object o, Map<String, Object> map, Map<String, Object> map2) {
        if (ThingStatSdk.getInstance().isStatOpen()) {
            endEvent(o, map, map2, null);
        }
    }

    /**
     * String-valued attributes are converted through the SDK's transformMap so they fit the
     * Object-valued event call.
     */
    @Override
    public void event(String s, Map<String, String> map) {
        if (ThingStatSdk.getInstance().isStatOpen()) {
            if (ThingStatSdk.getInstance().beAllowed(s)){
                ThingStatSdk.getInstance().event(s, ThingStatSdk.getInstance().transformMap(map));
            }
        }
    }

    @Override
    public void eventWithInfos(String s, Map<String, Object> map, Map<String, Object> map2) {
        if (ThingStatSdk.getInstance().isStatOpen()) {
            if (ThingStatSdk.getInstance().beAllowed(s)){
                ThingStatSdk.getInstance().eventWithInfos(s, map, map2);
            }
        }
    }

    @Override
    public void trackEvent(Object o, Map<String, Object> map, Map<String, Object> map2) {
        if (ThingStatSdk.getInstance().isStatOpen()) {
            ThingStatSdk.getInstance().trackEvent(o, map, map2);
        }
    }

    /**
     * Timestamped start with no infos; this.beginEvent selects the five-argument overload, which
     * is where the SDK is finally called.
     */
    @Override
    public void beginEvent(String s, Object o, Map<String, Object> map, Long aLong) {
        if (ThingStatSdk.getInstance().isStatOpen()) {
            if (ThingStatSdk.getInstance().beAllowed(s)){
                this.beginEvent(s, o, map, null, aLong);
            }
        }
    }

    /**
     * Interceptor-only end: infos is null, and the interceptor is wrapped in the four-argument
     * form.
     */
    @Override
    public void endEvent(Object o, Map<String, Object> map, ILinkInterceptor iLinkInterceptor) {
        if (ThingStatSdk.getInstance().isStatOpen()) {
            this.endEvent(o, map, null, iLinkInterceptor);
        }
    }

    @Override
    public void beginEvent(String s, Object o, Map<String, Object> map, Map<String, Object> map2, Long aLong) {
        if (ThingStatSdk.getInstance().isStatOpen()) {
            if (ThingStatSdk.getInstance().beAllowed(s)){
                ThingStatSdk.getInstance().beginEvent(s, o, map, map2, aLong);
            }
        }
    }

    /**
     * Widest end overload. A null interceptor is passed through as null rather than wrapped, so
     * the SDK gets no callback to run. Otherwise an anonymous ILinkInterceptorCallback adapts the
     * statapi interface to the SDK's, forwarding each map to the caller's interceptor and
     * returning its result as is.
     */
    @Override
    public void endEvent(Object o, Map<String, Object> map, Map<String, Object> map2, ILinkInterceptor iLinkInterceptor) {
        if (ThingStatSdk.getInstance().isStatOpen()) {
            if (iLinkInterceptor == null) {
                ThingStatSdk.getInstance().endEvent(o, map, map2,null);
            } else {
                ThingStatSdk.getInstance().endEvent(o, map, map2, new ILinkInterceptorCallback() {
                    @Override
                    public Map<String, Object> onInterceptor(Map<String, Object> map) {
                        return iLinkInterceptor.onInterceptor(map);
                    }
                });
            }
        }
    }

    /**
     * Forwarded even when statistics are closed, as are the debug and event-id calls below.
     */
    @Override
    public void flush() {
        ThingStatSdk.getInstance().flush();
    }

    @Override public void generateEventId(Object o) {
    }

    @Override
    public String getEventId(Object o) {
        return ThingStatSdk.getInstance().getEventId(o);
    }

    @Override
    public boolean isDebug() {
        return ThingStatSdk.getInstance().isDebug();
    }

    /**
     * Reports the SDK's own state, which is the same value every gated method checks.
     */
    @Override
    public boolean isStatOpen() {
        return ThingStatSdk.getInstance().isStatOpen();
    }

    @Override
    public void setDebug(boolean b) {
        ThingStatSdk.getInstance().setDebug(b);
    }
}
