/*
 * Turns incoming push messages into a system notification when the app is not in the foreground.
 * When a message arrives, the service checks whether this app's process is running in the
 * foreground. If it is, the message is only logged; if not, it builds a notification with a custom
 * layout that opens HomeActivity when tapped. Token refreshes are only logged.
 */
package zallario.android.common.message;

import android.app.ActivityManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Build;
import android.util.Log;
import android.widget.RemoteViews;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import zallario.android.R;

import builders.ApiParamsFiller;

import zallario.android.feature.home.HomeActivity;

/**
 * Runs only if declared as a messaging service for the app; the framework calls both overrides.
 */
public class HomegyPushNotificationService extends FirebaseMessagingService {
    /**
     * Called when message is received.
     *
     * @param message FCM message received.
     */
    @Override
    public final void onMessageReceived(@NonNull RemoteMessage message) {

        // Messages for which getNotification() returns null are dropped without any log or notification.
        if (message.getNotification() != null) {
            boolean inForeground = false;

            ActivityManager manager = (ActivityManager) this.getSystemService(ACTIVITY_SERVICE);

            // The app counts as in the foreground only if a running process has this app's package
            // name and foreground importance; the first match ends the loop.
            for (ActivityManager.RunningAppProcessInfo appProcess : manager.getRunningAppProcesses()) {
                if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                        && appProcess.processName.equals(getPackageName())) {
                    inForeground = true;
                    break;
                }
            }

            String title = message.getNotification().getTitle();
            String body = message.getNotification().getBody();

            String channelId = getString(R.string.default_notification_channel_id);
            String channelName = getString(R.string.default_notification_channel_name);

            if (inForeground) {
                Log.e("pushNotification", "tittle: " + title + "/body: " + body);
            } else {
                Intent intent = new Intent(this, HomeActivity.class);

                // If HomeActivity is already in the task, activities above it are cleared, so a
                // tap returns to it and does not stack a second copy.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                PendingIntent pendingIntent;
                // ONE_SHOT lets the intent fire once, and IMMUTABLE stops the receiving side from
                // changing it; newer Android versions require an explicit mutability flag.
                int mask = PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE;
                pendingIntent = PendingIntent.getActivity(this, 0, intent, mask);

                NotificationCompat.Builder notification = new NotificationCompat.Builder(getApplicationContext(), channelId);

                // The vibration pattern alternates wait and vibrate times in milliseconds: wait 1
                // s, vibrate 1 s, pause 1 s, vibrate 1 s, pause 1 s.
                notification
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setAutoCancel(true)
                    .setVibrate(new long[]{1000, 1000, 1000, 1000, 1000})
                    .setOnlyAlertOnce(true)
                    .setContentIntent(pendingIntent);

                RemoteViews contentView = new RemoteViews(getApplicationContext().getPackageName(), R.layout.custom_notification);

                contentView.setTextViewText(R.id.title, title);

                // A message with a title but no body shows the title on both text lines, so the
                // body line is never left empty.
                if (body == null) {
                    contentView.setTextViewText(R.id.id_body, title);
                } else {
                    contentView.setTextViewText(R.id.id_body, body);
                }

                contentView.setImageViewResource(R.id.id_icon, R.mipmap.ic_launcher);
                notification.setContent(contentView);

                NotificationManager manager2 = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

                // Channels exist only from Android O onward; repeating the create call is
                // harmless, but once a channel exists, a later call cannot change its importance.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    NotificationChannel channel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_HIGH);

                    manager2.createNotificationChannel(channel);
                }

                // The fixed id 0 means each new push replaces the previous notification and does
                // not add another one.
                manager2.notify(0, notification.build());
            }
        }
    }

    /**
     * Only logs the given token under this service's tag; nothing here stores it or sends it on.
     */
    @Override
    public final void onNewToken(@NonNull String token) {
        ApiParamsFiller.logWithPrefix("Refreshed token: ", token, "HomegyPushNotificationService");
    }
}
