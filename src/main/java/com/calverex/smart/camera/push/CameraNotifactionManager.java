/*
 * Shows doorbell calls: sendNotification posts the call notification for an intent (title and
 * content as its extras) on the "thing_camera" channel; showDoorBellCalling opens the doorbell
 * page through the router with the call bundle.
 */
package com.calverex.smart.camera.push;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.camera.utils.AppUtils;

public class CameraNotifactionManager {
    public static void sendNotification(Intent intent, Context context, String authorityUrl) {
        CameraNotificationUtils utils = new CameraNotificationUtils(context);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            utils.createNotificationChannel();
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.notify(utils.getNotifyId(), utils.getChannelNotificationQ(intent));
    }

    public static void showDoorBellCalling(String devId, Bundle bundle) {
        Context context = AppUtils.getContext();
        Intent intent = new Intent("com.calverex.smart.action.router");
        intent.putExtra("url", UrlRouter.getScheme() + "://camera_door_bell?devId=" + devId);
        intent.putExtra("params", bundle);
        intent.setPackage(context.getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
