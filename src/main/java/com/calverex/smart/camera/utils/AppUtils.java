/*
 * The camera kit's application helpers: the application context (the one the bizbundles were
 * started with) and whether the app is in the background.
 */
package com.calverex.smart.camera.utils;

import android.app.ActivityManager;
import android.content.Context;

import com.calverex.smart.api.MicroContext;

import java.util.List;

public class AppUtils {
    public static Context getContext() {
        return MicroContext.getApplication();
    }

    public static boolean isAppOnBackground() {
        ActivityManager am = (ActivityManager) getContext().getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes == null) {
            return true;
        }
        for (ActivityManager.RunningAppProcessInfo info : processes) {
            if (info.processName.equals(getContext().getPackageName())) {
                return info.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return true;
    }
}
