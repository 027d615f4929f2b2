/*
 * The doorbell call service: started with a router intent ("url" to the doorbell page, "params"
 * with device id, message id, type, title and content), it runs in the foreground under the
 * full-screen call notification that opens the doorbell page, and rings until stopRinging.
 */
package com.calverex.smart.camera.push;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;

import com.calverex.smart.camera.utils.AppUtils;
import com.calverex.smart.camera.utils.L;

/**
 * sharedInstance lets other code reach the running service to stop the ring. It is set in onCreate
 * and cleared in onDestroy only while it still points at this instance.
 */
public class DoorBellCallService extends Service {
    private static final String TAG = "DoorBellCallService";
    private static DoorBellCallService sharedInstance;

    private Ringtone ringtone;

    public static DoorBellCallService getSharedInstance() {
        return sharedInstance;
    }

    public static void startDoorBellCallService(Intent intent) {
        Context context = AppUtils.getContext();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // From Android 8 on, a service started this way must call startForeground soon after
            // starting, which onStartCommand does.
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sharedInstance = this;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent carries no call, so nothing is shown or rung.
        if (intent == null) {
            return START_NOT_STICKY;
        }
        Bundle params = intent.getBundleExtra("params");
        Intent call = new Intent("com.calverex.smart.action.router");
        call.putExtra("url", intent.getStringExtra("url"));
        call.putExtra("params", params);
        // The params are nested under "params" and also copied flat onto the call intent, so the
        // doorbell page can read either form.
        if (params != null) {
            call.putExtras(params);
        }
        call.setPackage(getPackageName());
        CameraNotificationUtils utils = new CameraNotificationUtils(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            utils.createNotificationChannel();
        }
        startForeground(utils.getNotifyId(), utils.getChannelNotificationQ(call));
        L.i(TAG, "ringing " + intent.getStringExtra("url"));
        // A second call while ringing stops the first ringtone before a new one starts, so only
        // one plays at a time.
        if (ringtone != null) {
            ringtone.stop();
        }
        // getRingtone can return null when no ringtone can be made for the default uri. The call
        // then shows without sound.
        ringtone = RingtoneManager.getRingtone(this, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE));
        if (ringtone != null) {
            ringtone.play();
        }
        // START_NOT_STICKY means the system does not restart the service after its process is
        // killed, so a lost call does not ring again.
        return START_NOT_STICKY;
    }

    /**
     * Calling this again after the ringtone is gone still removes the notification and stops the
     * service.
     */
    public void stopRinging() {
        if (ringtone != null) {
            ringtone.stop();
            ringtone = null;
        }
        stopForeground(true);
        stopSelf();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (sharedInstance == this) {
            sharedInstance = null;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
