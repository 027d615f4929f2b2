/*
 * Stand-in for the SDK's MQTT channel of the app: a Paho client on the broker of the setting
 * -Diot.broker (default tcp://127.0.0.1:1883) subscribed to the topic of the setting
 * -Dthing.mqtt.topic (default "thing/app/in"); each message body is read as an MqttMessageBean
 * and handed to the registered retain-channel listeners. Connects on the first registration.
 */
package com.calverex.smart.android.mqtt;

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ThingMqttChannel {
    private static final ThingMqttChannel INSTANCE = new ThingMqttChannel();
    private final List<IThingMqttRetainChannelListener> listeners = new CopyOnWriteArrayList<>();
    private MqttClient client;

    public static ThingMqttChannel getInstance() {
        return INSTANCE;
    }

    public void registerMqttRetainChannelListener(IThingMqttRetainChannelListener listener) {
        listeners.add(listener);
        connect();
    }

    public void unRegisterMqttRetainChannelListener(IThingMqttRetainChannelListener listener) {
        listeners.remove(listener);
    }

    private synchronized void connect() {
        if (client != null && client.isConnected()) return;
        try {
            client = new MqttClient(System.getProperty("iot.broker", "tcp://127.0.0.1:1883"),
                    "thing-app-" + System.nanoTime(), new MemoryPersistence());
            client.setCallback(new MqttCallback() {
                public void connectionLost(Throwable cause) {
                }

                public void messageArrived(String topic, MqttMessage message) {
                    MqttMessageBean bean = MqttMessageBean.parse(new String(message.getPayload(), StandardCharsets.UTF_8));
                    for (IThingMqttRetainChannelListener listener : listeners) listener.onMessageReceived(bean);
                }

                public void deliveryComplete(IMqttDeliveryToken token) {
                }
            });
            MqttConnectOptions options = new MqttConnectOptions();
            options.setCleanSession(true);
            client.connect(options);
            client.subscribe(System.getProperty("thing.mqtt.topic", "thing/app/in"), 1);
        } catch (MqttException e) {
            android.util.Log.e("ThingMqttChannel", "cannot reach the MQTT broker", e);
        }
    }
}
