/*
 * The camera kit's activity helpers: whether the app has an activity in a task, the camera in
 * the app's preview, closing the camera screen.
 */
package com.calverex.smart.camera.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;

import com.calverex.stencil.app.Constant;

public class ActivityUtils {
    public static boolean isAttachActivity() {
        ActivityManager am = (ActivityManager) AppUtils.getContext().getSystemService(Context.ACTIVITY_SERVICE);
        return !am.getAppTasks().isEmpty();
    }

    /**
     * The camera shown in the app's own preview, if any; a doorbell call on that camera keeps its
     * P2P link when the call ends.
     */
    public static volatile String inScreenCameraDeviceId;

    public static String getInScreenCameraDeviceId() {
        return inScreenCameraDeviceId;
    }

    /**
     * Closes the camera screen in front.
     */
    public static void finishCamera() {
        Activity activity = Constant.getForeActivity();
        if (activity != null) {
            activity.finish();
        }
    }
}
