/*
 * Manages push registration for the cached home. subscribeToTopic creates a low-importance
 * notification channel on Android O and later, then subscribes FirebaseMessaging to the topic.
 * After that it gets the current messaging token and registers it with the ThingHomeSdk push
 * service. unsubscribeFromTopic builds the same topic name and unsubscribes from it. Both read Common.cachedHomeId when called, so it must already be set for the
 * right home.
 */
package zallario.android.common.utils;

import zallario.android.R;
import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.os.Build;
import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.sdk.api.IResultCallback;

import zallario.android.common.Common;

import androidx.annotation.NonNull;

import java.util.Objects;

import org.jetbrains.annotations.NotNull;

public class FcmUtil {
    public static void subscribeToTopic(Activity mActivity){
        // Importance 2 is NotificationManager.IMPORTANCE_LOW; the channel id and the topic prefix
        // come from the same string resource.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String id = mActivity.getString(R.string.default_notification_channel_id);
            String name = mActivity.getString(R.string.default_notification_channel_name);
            int importance = 2;
            NotificationManager mNotificationManager = (NotificationManager)mActivity.getSystemService(NotificationManager.class);
            NotificationChannel mChannel = new NotificationChannel(id, name, importance);
            mNotificationManager.createNotificationChannel(mChannel);
        }
        FirebaseMessaging fcm;
        // The topic is that resource string, an underscore and the home id, so a home id of 42
        // gives the string followed by "_42".
        String topic = String.format("%s_%d", mActivity.getString(R.string.default_notification_channel_id), Common.cachedHomeId);
        Log.i("FCM", String.format("subscribe on topic %s", topic));

        fcm = FirebaseMessaging.getInstance();
        fcm.subscribeToTopic(topic);

        // The token comes from the instance-id provider when present, otherwise it is fetched on the messaging executor.
        FirebaseMessaging messaging = FirebaseMessaging.getInstance();
        Task<String> tokenTask = messaging.getToken();

        tokenTask.addOnCompleteListener(new OnCompleteListener<String>() {
            @Override
            public final void onComplete(@NonNull @NotNull Task<String> task) {
                // On failure the exception message is logged; a missing exception or message
                // is logged as "null".
                if (!task.isSuccessful()) {
                    Throwable exception = task.getException();
                    String message = exception != null ? exception.getMessage() : null;
                    Log.e("FCM TOKEN Failed", Objects.toString(message));
                } else {
                    String token = task.getResult();
                    Log.e("FCM TOKEN", "received");
                    IResultCallback result = new IResultCallback() {
                        @Override
                        public void onError(String errorCode, String errorMessage) {
                            Log.e("FCM TOKEN Send Failed: ", errorMessage);
                        }

                        @Override
                        public void onSuccess() {
                            Log.i("FCM TOKEN send", "Successed");
                        }
                    };
                    // The token goes to the Thing push service with the "fcm" type; success and
                    // failure are only logged and never retried.
                    ThingHomeSdk.getPushInstance().registerDevice(token, "fcm", result);
                }
            }
        });
    }

    public static void unsubscribeFromTopic(Activity mActivity){
        FirebaseMessaging fcm;
        String topic = String.format("%s_%d", mActivity.getString(R.string.default_notification_channel_id), Common.cachedHomeId);
        Log.i("FCM", String.format("unsubscribe on topic %s", topic));
        fcm = FirebaseMessaging.getInstance();
        // Reads Common.cachedHomeId again, so calling this after the cached home has changed
        // targets the new home's topic, not the one subscribed earlier.
        fcm.unsubscribeFromTopic(topic);
    }

    /**
     * Deletes this install's FCM token, so no more pushes reach it (used on logout).
     */
    public static void clearToken(Activity mActivity) {
        FirebaseMessaging.getInstance().deleteToken();
    }
}
