/*
 * Stand-in for the SDK stencil's app constants: the activity in the foreground, followed through the
 * activity lifecycle of the application the SDK was started with (ThingSdk) from the time this
 * class is first used.
 */
package com.calverex.stencil.app;

import android.app.Activity;
import android.app.Application;

import com.calverex.smart.panelcaller.utils.MyActivityLifecycleCallbacks;
import com.calverex.smart.sdk.ThingSdk;

import java.lang.ref.WeakReference;

public class Constant {
    private static WeakReference<Activity> fore = new WeakReference<>(null);

    static {
        Application app = ThingSdk.getApplication();
        if (app != null) {
            app.registerActivityLifecycleCallbacks(new MyActivityLifecycleCallbacks() {
                @Override
                public void onActivityResumed(Activity activity) {
                    fore = new WeakReference<>(activity);
                }

                @Override
                public void onActivityDestroyed(Activity activity) {
                    if (fore.get() == activity) fore = new WeakReference<>(null);
                }
            });
        }
    }

    public static Activity getForeActivity() {
        return fore.get();
    }
}
