/*
 * Reports page views and start-up events from activity lifecycle callbacks. onActivityStarted and
 * onActivityStopped keep a static map of started activities keyed by hash code, and each stop
 * reports that activity's visible time in seconds as a PageView. When the map grows to one entry,
 * the app has come to the foreground. The first time, it reports the splash duration measured from
 * ApmClient.startTimeMills; later times report a separate event. A per-instance creation counter
 * resets the app start id once every created activity is destroyed.
 */
package com.calverex.smart.apm.sdk.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Pair;

import com.calverex.smart.apm.sdk.ApmClient;
import com.calverex.smart.statsdk.AnalysisManager;
import com.calverex.smart.statsdk.utils.StartSessionTool;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Record the start-up time of the app
 *
 */
public class StatActivityLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
    private static HashMap<Integer, Pair<Long, String>> sAliveActivityMap = new HashMap<>();
    private static int count = 0;
    private static final String TAG = "StatActivityLifecycleCa";
    private final AtomicInteger creationCount = new AtomicInteger();

    private static void addAliveActivity(Object object) {
        if (object != null) {
            sAliveActivityMap.put(object.hashCode(), new Pair<>(System.currentTimeMillis(), object.getClass().getSimpleName()));
        }
    }

    private static void removeAliveActivity(Object object) {
        if (object != null) {
            Pair<Long, String> pair = sAliveActivityMap.remove(object.hashCode());
            if (pair != null) {
                // Integer division floors to whole seconds: 2,900 ms visible reports "2", and
                // anything under one second reports "0".
                long duration = (System.currentTimeMillis() - pair.first)/1000;
                HashMap<String, Object> map = new HashMap<>();
                map.put("duration", String.valueOf(duration));
                AnalysisManager.reportEvent(pair.second, "PageView", map);
            }
        }
    }

    private void reportSplashStart() {
        final long splashTime = System.currentTimeMillis()- ApmClient.startTimeMills;
        if (splashTime > 0) {
            HashMap<String,Object> map = new HashMap<>(2);
            map.put(ApmClient.startupTime, splashTime);
            AnalysisManager.reportEvent("0b2cca8f89350ce0e83ae38c9a8eda54", "Event", map);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        creationCount.getAndIncrement();
    }

    @Override
    public void onActivityStarted(Activity activity) {
        addAliveActivity(activity);
        // A size of one right after adding means no other activity was started, so the app just
        // entered the foreground; count separates the first entry, which reports the splash time,
        // from later returns.
        if (sAliveActivityMap.size() == 1) {
            if (count == 0) {
                reportSplashStart();
            } else {
                AnalysisManager.reportEvent("6f38b3c41c4702c6aa51db66520ad3c6", "Event", null);
            }
            count++;
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        removeAliveActivity(activity);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Reaches zero only when every activity counted in onActivityCreated has been destroyed.
        if (creationCount.decrementAndGet() == 0) {
            StartSessionTool.getInstance().resetAppStartId();
        }
    }
}
