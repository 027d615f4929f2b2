/*
 * Stand-in for com.amazonaws.mobileconnectors.iot.AWSIotMqttManager of the AWS Android SDK 2.15.2
 * (iot). Instead of AWS IoT it connects with Paho to the local MQTT broker named by the system
 * property iot.broker (default tcp://127.0.0.1:1883); the AWS endpoint given to the constructor is
 * ignored. Like the real manager it reports Connecting/Connected/Reconnecting/ConnectionLost to the
 * status callback, hands each arriving message to every subscription whose filter matches its
 * topic, and calls back on Paho's threads.
 */
package com.amazonaws.mobileconnectors.iot;

import com.amazonaws.AmazonClientException;
import com.amazonaws.auth.AWSCredentialsProvider;
import com.amazonaws.mobileconnectors.iot.AWSIotMqttClientStatusCallback.AWSIotMqttClientStatus;
import com.amazonaws.regions.Region;

import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttAsyncClient;
import org.eclipse.paho.client.mqttv3.MqttCallbackExtended;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.MqttTopic;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AWSIotMqttManager {
    private final String mqttClientId;
    private final Map<String, AWSIotMqttNewMessageCallback> topicListeners = new ConcurrentHashMap<>();
    private MqttAsyncClient mqttClient;
    private AWSIotMqttClientStatusCallback userStatusCallback;
    private AWSIotMqttClientStatus connectionState;
    private boolean userDisconnect;
    private boolean autoReconnect = true;
    private boolean cleanSession = true;
    private int keepAlive = 300;

    public AWSIotMqttManager(String mqttClientId, String endpoint) {
        this.mqttClientId = mqttClientId;
    }

    public AWSIotMqttManager(String mqttClientId, Region region, String accountEndpointPrefix) {
        this.mqttClientId = mqttClientId;
    }

    public void setAutoReconnect(boolean enabled) {
        this.autoReconnect = enabled;
    }

    public void setCleanSession(boolean cleanSession) {
        this.cleanSession = cleanSession;
    }

    public void setKeepAlive(int keepAlive) {
        this.keepAlive = keepAlive;
    }

    /** Kept for the caller; the local broker takes no metrics. */
    public void setMetricsIsEnabled(boolean enabled) {
    }

    public void connect(AWSCredentialsProvider credentialsProvider, AWSIotMqttClientStatusCallback statusCallback) {
        this.userStatusCallback = statusCallback;
        this.userDisconnect = false;
        this.setState(AWSIotMqttClientStatus.Connecting, null);
        new Thread(() -> {
            try {
                // As in the real manager, a provider without credentials (nobody signed in) fails the connect.
                credentialsProvider.getCredentials();
                MqttAsyncClient client = new MqttAsyncClient(
                        System.getProperty("iot.broker", "tcp://127.0.0.1:1883"), this.mqttClientId, new MemoryPersistence());
                MqttConnectOptions options = new MqttConnectOptions();
                options.setCleanSession(this.cleanSession);
                options.setKeepAliveInterval(this.keepAlive);
                // Reconnecting is left to Paho, which keeps retrying; the real manager retries
                // with its own backoff and reports ConnectionLost after a limited number of
                // attempts.
                options.setAutomaticReconnect(this.autoReconnect);
                client.setCallback(new MqttCallbackExtended() {
                    @Override
                    public void connectComplete(boolean reconnect, String serverURI) {
                        if (reconnect) {
                            for (Map.Entry<String, AWSIotMqttNewMessageCallback> listener : topicListeners.entrySet()) {
                                // Every topic is resubscribed at QOS1, since only the callback is
                                // kept per topic; the real manager resubscribes each topic at the
                                // QoS it was first given.
                                subscribeToTopic(listener.getKey(), AWSIotMqttQos.QOS1, listener.getValue());
                            }
                            setState(AWSIotMqttClientStatus.Connected, null);
                        }
                    }

                    @Override
                    public void connectionLost(Throwable cause) {
                        setState(autoReconnect ? AWSIotMqttClientStatus.Reconnecting : AWSIotMqttClientStatus.ConnectionLost, cause);
                    }

                    @Override
                    public void messageArrived(String topic, MqttMessage message) {
                        for (Map.Entry<String, AWSIotMqttNewMessageCallback> listener : topicListeners.entrySet()) {
                            if (MqttTopic.isMatched(listener.getKey(), topic)) {
                                listener.getValue().onMessageArrived(topic, message.getPayload());
                            }
                        }
                    }

                    @Override
                    public void deliveryComplete(IMqttDeliveryToken token) {
                    }
                });
                this.mqttClient = client;
                client.connect(options, null, new IMqttActionListener() {
                    @Override
                    public void onSuccess(IMqttToken token) {
                        setState(AWSIotMqttClientStatus.Connected, null);
                    }

                    @Override
                    public void onFailure(IMqttToken token, Throwable exception) {
                        setState(AWSIotMqttClientStatus.ConnectionLost, exception);
                    }
                });
            } catch (Exception e) {
                this.setState(AWSIotMqttClientStatus.ConnectionLost, e);
            }
        }, "AWSIotMqttManager connect").start();
    }

    public boolean disconnect() {
        this.userDisconnect = true;
        if (this.mqttClient != null) {
            try {
                this.mqttClient.disconnect(0);
            } catch (MqttException e) {
                // As in the real manager, a failed disconnect still leaves the manager disconnected.
            }
        }
        this.topicListeners.clear();
        this.setState(AWSIotMqttClientStatus.ConnectionLost, null);
        return true;
    }

    public void subscribeToTopic(String topic, AWSIotMqttQos qos, AWSIotMqttNewMessageCallback callback) {
        this.subscribeToTopic(topic, qos, null, callback);
    }

    public void subscribeToTopic(String topic, AWSIotMqttQos qos,
                                 AWSIotMqttSubscriptionStatusCallback subscriptionStatusCallback,
                                 AWSIotMqttNewMessageCallback callback) {
        if (this.mqttClient == null) {
            throw new AmazonClientException("Client error when subscribing.");
        }
        this.topicListeners.put(topic, callback);
        try {
            this.mqttClient.subscribe(topic, qos.asInt(), null, subscriptionStatusCallback == null ? null : new IMqttActionListener() {
                @Override
                public void onSuccess(IMqttToken token) {
                    subscriptionStatusCallback.onSuccess();
                }

                @Override
                public void onFailure(IMqttToken token, Throwable exception) {
                    subscriptionStatusCallback.onFailure(exception);
                }
            });
        } catch (MqttException e) {
            if (subscriptionStatusCallback == null) {
                throw new AmazonClientException("Client error when subscribing.", e);
            }
            subscriptionStatusCallback.onFailure(e);
        }
    }

    public void unsubscribeTopic(String topic) {
        if (this.mqttClient != null) {
            try {
                this.mqttClient.unsubscribe(topic);
            } catch (MqttException e) {
                throw new AmazonClientException("Client error while unsubscribing.", e);
            }
        }
        this.topicListeners.remove(topic);
    }

    public void publishString(String str, String topic, AWSIotMqttQos qos) {
        // This throws while Reconnecting too; the real manager, with its offline publish queue on
        // by default, queues the message then and sends it once reconnected.
        if (this.connectionState != AWSIotMqttClientStatus.Connected) {
            throw new AmazonClientException("Client is disconnected or not yet connected.");
        }
        try {
            this.mqttClient.publish(topic, str.getBytes(StandardCharsets.UTF_8), qos.asInt(), false);
        } catch (MqttException e) {
            throw new AmazonClientException("Client error while publishing.", e);
        }
    }

    private void setState(AWSIotMqttClientStatus state, Throwable throwable) {
        if (this.userDisconnect && state != AWSIotMqttClientStatus.ConnectionLost) {
            return;
        }
        this.connectionState = state;
        if (this.userStatusCallback != null) {
            this.userStatusCallback.onStatusChanged(state, throwable);
        }
    }
}
