/*
 * The camera kit's activity helpers: whether the app has an activity in a task.
 */
package com.calverex.smart.camera.utils;

import android.app.ActivityManager;
import android.content.Context;

public class ActivityUtils {
    public static boolean isAttachActivity() {
        ActivityManager am = (ActivityManager) AppUtils.getContext().getSystemService(Context.ACTIVITY_SERVICE);
        return !am.getAppTasks().isEmpty();
    }
}
