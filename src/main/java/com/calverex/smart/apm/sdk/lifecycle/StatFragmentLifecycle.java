/*
 * Reports how long fragments stay visible. Callers forward resume, pause and hidden or
 * visible-hint changes. Becoming visible stores the server timestamp and simple class name under
 * the fragment's hash code; becoming invisible removes the entry and reports the elapsed time as a
 * PageView. Both platform and AndroidX fragments are accepted as plain Objects.
 */
package com.calverex.smart.apm.sdk.lifecycle;

import android.app.Fragment;
import android.util.Pair;
import android.view.View;

import com.calverex.smart.statsdk.AnalysisManager;
import com.calverex.smart.statsdk.utils.LogUtils;

import java.util.HashMap;

/**
 * Collect information on Fragment foreground and background switches.
 *
 */
public class StatFragmentLifecycle {
    private static HashMap<Integer, Pair<Long, String>> sAliveFragMap = new HashMap<>();
    private static final String TAG = "StatFragmentLifecycle";

    private static void addAliveFragment(Object object) {
        View view = null;
        if (object instanceof Fragment) {
            view = ((Fragment) object).getView();
        } else if (object instanceof androidx.fragment.app.Fragment) {
            view = ((androidx.fragment.app.Fragment) object).getView();
        }
        // A fragment without a view is not recorded, so a later pause or hide for it reports
        // nothing.
        if (view != null) {
            sAliveFragMap.put(object.hashCode(), new Pair<>(AnalysisManager.getServerTimestamp(), object.getClass().getSimpleName()));
        }
    }

    public static void onFragmentHiddenChanged(Object object, boolean hidden) {
        LogUtils.d(TAG, object.getClass().getName() + "onFragmentHiddenChanged");
        // Hidden maps to not visible, so showing a fragment starts timing and hiding it reports
        // the elapsed time.
        setFragmentUserVisibleHint(object, !hidden);
    }

    public static void onFragmentPause(Object object) {
        LogUtils.d(TAG, object.getClass().getName() + "onFragmentPause");
        removeAliveFragment(object);
    }

    public static void onFragmentResume(Object object) {
        LogUtils.d(TAG, object.getClass().getName() + "onFragmentResume");
        addAliveFragment(object);
    }

    private static void removeAliveFragment(Object object) {
        if (object != null) {
            Pair<Long, String> pair = sAliveFragMap.remove(object.hashCode());
            if (pair != null) {
                // Unlike the activity callbacks, the duration is the raw difference of server
                // timestamps and is not divided by 1000.
                long duration = AnalysisManager.getServerTimestamp() - pair.first;
                String page_code = pair.second;
                HashMap<String, Object> map = new HashMap<>();
                map.put("duration", String.valueOf(duration));
                AnalysisManager.reportEvent(page_code, "PageView", map);
            }
        }
    }

    public static void setFragmentUserVisibleHint(Object object, boolean userVisibleHint) {
        LogUtils.d(TAG, object.getClass().getName() + "setFragmentUserVisibleHint");
        if (userVisibleHint) {
            addAliveFragment(object);
        } else {
            removeAliveFragment(object);
        }
    }
}
