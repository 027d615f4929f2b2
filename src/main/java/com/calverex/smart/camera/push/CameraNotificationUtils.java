/*
 * Builds and posts high-priority, call-style notifications for camera doorbell pushes on one
 * channel, "thing_camera", and clears them by id or all at once. The notification manager is
 * fetched lazily and cached. On Android O and later the channel must exist before anything is
 * posted, so sendNotificationFullScreen creates it every time before it builds and posts. Both
 * builders attach a full-screen activity intent, which lets the system raise an incoming-call
 * screen instead of only a heads-up banner.
 */
package com.calverex.smart.camera.push;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Build;

import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationCompat;

import com.calverex.smart.camera.utils.AppUtils;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.stencil.app.ThingResConfig;

import java.security.SecureRandom;

@Deprecated
public class CameraNotificationUtils extends ContextWrapper {
    /**
     * Cached by getManager on first use; clearAllNotification looks the service up again on its
     * own.
     */
    private NotificationManager manager;

    public static final String TAG = CameraNotificationUtils.class.getSimpleName();
    public static final String CHANNEL_ID = "thing_camera";
    /**
     * Starts as a placeholder and is replaced by the localized front-doorbell string each time
     * createNotificationChannel runs.
     */
    public String CHANNEL_NAME = "channel_name";

    private Context mContext;

    public CameraNotificationUtils(Context base) {
        super(base);
        mContext = base;
    }

    private NotificationManager getManager() {
        if (manager == null) {
            manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        }
        return manager;
    }

    public void clearAllNotification() {
        // 取消通知信息
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancelAll();
    }

    public void clearNotification(int notify_id) {
        if (null != getManager()) {
            getManager().cancel(notify_id);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    public void createNotificationChannel() {
        // The name is read again on every call so the channel label follows the current locale.
        // When a channel with this id already exists, the system keeps it and updates its name, so
        // calling this repeatedly is harmless.
        CHANNEL_NAME = this.getResources().getString(R.string.push_channel_front_doorbell);
        NotificationChannel chan = new NotificationChannel(CHANNEL_ID,
                CHANNEL_NAME,
                NotificationManager.IMPORTANCE_HIGH);
        // High importance and Do Not Disturb bypass let a ring reach the user even when the device
        // is silenced. The system fixes most channel behaviour once the channel first exists, so
        // changing these settings later needs a new channel id.
        chan.setBypassDnd(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            chan.canBypassDnd(); //可否绕过，请求免打扰模式
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            chan.setLockscreenVisibility(Notification.VISIBILITY_SECRET);//可否在锁屏上显示
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            chan.shouldShowLights();
        }
        chan.enableLights(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            chan.canShowBadge();
            chan.enableVibration(true); //可否振动
            chan.getAudioAttributes(); //获取系统通知响铃声音配置
            chan.getGroup(); //获取通知渠道组
        }

        getManager().createNotificationChannel(chan);
    }


    public Notification getChannelNotificationQ(String msgid, String title, String content, String action, String uuid) {
        Intent iPendingIntent = new Intent();
        iPendingIntent.setAction(action);
        iPendingIntent.putExtra("msgid", msgid);
        iPendingIntent.putExtra("content", content);
        iPendingIntent.putExtra("title", title);
        iPendingIntent.putExtra("extra_camera_uuid", uuid);
        iPendingIntent.putExtra("devId", uuid);
        iPendingIntent.setPackage(AppUtils.getContext().getPackageName());
        // The request code is taken from the message and camera. Extras are not compared when
        // matching pending intents, so a per-message request code keeps FLAG_UPDATE_CURRENT from
        // overwriting the extras of earlier notifications, and FLAG_IMMUTABLE stops the receiver
        // from changing the intent.
        PendingIntent pContentIntent = PendingIntent.getActivity(this, (msgid + "_" + uuid).hashCode(), iPendingIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat.Builder builder = null;
        builder = new NotificationCompat.Builder(AppUtils.getContext(),CHANNEL_ID);
        builder.setSmallIcon(ThingResConfig.getPushIconResId());
        builder.setContentTitle(title);
        builder.setContentText(content);
        builder.setPriority(NotificationCompat.PRIORITY_HIGH);
        // CATEGORY_CALL together with the full-screen intent marks this as an incoming call, so
        // the system may launch the activity over the lock screen.
        builder.setCategory(NotificationCompat.CATEGORY_CALL);
        builder.setFullScreenIntent(pContentIntent, true);
        return builder.build();
    }

    public void sendNotificationFullScreen(int notify_id, String msgid, String title, String content, String uuid, String action) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            createNotificationChannel();
            Notification notification = getChannelNotificationQ(msgid, title, content, action, uuid);
            getManager().notify(notify_id, notification);

        }
    }

    public Notification getChannelNotificationQ(Intent intent) {
        if(intent == null){
            // A null intent yields an empty Notification with no channel, icon or text instead of
            // throwing.
            return new Notification();
        }
        String title = intent.getStringExtra("title");
        String content = intent.getStringExtra("content");
        // The caller's intent is wrapped unchanged, so it must already carry the action or
        // component that opens the call screen. As above, the request code is taken from the
        // message and camera so a later push does not overwrite this one's extras.
        PendingIntent pContentIntent = PendingIntent.getActivity(this, (intent.getStringExtra("msgid") + "_" + intent.getStringExtra("extra_camera_uuid")).hashCode(), intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat.Builder builder = null;
        builder = new NotificationCompat.Builder(this ,CHANNEL_ID);
        builder.setSmallIcon(ThingResConfig.getPushIconResId());
        builder.setContentTitle(title);
        builder.setContentText(content);
        builder.setPriority(NotificationCompat.PRIORITY_HIGH);
        builder.setCategory(NotificationCompat.CATEGORY_CALL);
        builder.setFullScreenIntent(pContentIntent, true);
        // Unlike the other builder, this notification is dismissed when the user taps it.
        builder.setAutoCancel(true);
        return builder.build();
    }

    public int getNotifyId() {
        // nextInt(1000) yields 0 to 999, so ids fall in 201491000 to 201491999; a draw of 42 gives
        // 201491042. Ids are random, not unique, so two calls can collide, and the later notify
        // then replaces the earlier notification.
        return new SecureRandom().nextInt(1000) + 201491000;
    }
}
