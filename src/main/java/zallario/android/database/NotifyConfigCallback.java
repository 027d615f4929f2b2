/*
 * Waits until the subscription to a notification-config topic is acknowledged. It then hands an
 * empty string, that same topic and QoS 1 to DataManager.iotManager.h, which its log line
 * describes as a publish to get data. A failure is only logged, with the topic and the error
 * message.
 */
package zallario.android.database;

import android.util.Log;

import com.amazonaws.mobileconnectors.iot.AWSIotMqttQos;
import com.amazonaws.mobileconnectors.iot.AWSIotMqttSubscriptionStatusCallback;

class NotifyConfigCallback implements AWSIotMqttSubscriptionStatusCallback {
    public final String topic;

    @Override
    public final void onFailure(Throwable e) {
        Log.e("GET NOTIFICATION CONFIG", String.format("Fail to get notification conf on topic %s, error: %s", this.topic, e.getLocalizedMessage()));
    }

    @Override
    public final void onSuccess() {
        DataManager.iotManager.publishString("", this.topic, AWSIotMqttQos.QOS1);
        Log.i("GET NOTIFICATION CONFIG", String.format("publish message to get data on topic: %s", this.topic));
    }

    public NotifyConfigCallback(String topic) {
        this.topic = topic;
    }
}
