/*
 * Stand-in for the SDK's activity stack: the activities of the application the SDK was started
 * with (ThingSdk), followed from the time this class is first used.
 */
package com.calverex.smart.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.calverex.smart.panelcaller.utils.MyActivityLifecycleCallbacks;
import com.calverex.smart.sdk.ThingSdk;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ActivityStackUtil {
    private static final List<Activity> STACK = new CopyOnWriteArrayList<>();

    static {
        Application app = ThingSdk.getApplication();
        if (app != null) {
            app.registerActivityLifecycleCallbacks(new MyActivityLifecycleCallbacks() {
                @Override
                public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                    STACK.add(activity);
                }

                @Override
                public void onActivityDestroyed(Activity activity) {
                    STACK.remove(activity);
                }
            });
        }
    }

    public static Activity findActivityByName(String className) {
        for (Activity activity : STACK) {
            if (activity.getClass().getName().equals(className)) return activity;
        }
        return null;
    }
}
