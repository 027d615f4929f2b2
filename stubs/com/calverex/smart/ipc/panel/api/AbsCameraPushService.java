/*
 * Stand-in for the camera panel bizbundle's push service API (handed out by the service registry
 * under this class name).
 */
package com.calverex.smart.ipc.panel.api;

import android.content.Context;
import android.content.Intent;

public abstract class AbsCameraPushService {
    public abstract int getNotificationSmallIconResId();

    public abstract void setNotificationSmallIconResId(int notificationResId);

    public abstract void starThingCameraService(Intent intent);

    public abstract void stopThingCameraService();

    public abstract void sendNotification(Intent intent, Context context, String authorityUrl);
}
