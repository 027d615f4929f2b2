/*
 * Paho MQTT callback that only logs the cause of a lost connection. Incoming messages and delivery
 * confirmations are accepted and ignored, so nothing here reconnects or handles data.
 */
package zallario.android.database;

import android.util.Log;

import builders.ApiParamsFiller;

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttMessage;

class MqttLogCallback implements MqttCallback {
    @Override
    public final void connectionLost(Throwable cause) {
        Log.e("connect Mqtt lost", ApiParamsFiller.newBuilder("cause: ").append(cause.toString()).toString());
    }

    @Override
    public final void messageArrived(String topic, MqttMessage message) {
    }

    @Override
    public final void deliveryComplete(IMqttDeliveryToken token) {
    }
}
