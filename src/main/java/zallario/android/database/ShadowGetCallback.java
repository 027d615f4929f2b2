/*
 * Once a subscription succeeds, builds the AWS IoT get topic for a named shadow of thing
 * sharehome. It passes that topic, an empty string and QoS 1 to DataManager.iotManager.h. Failures
 * are ignored.
 */
package zallario.android.database;

import builders.ApiParamsFiller;
import textutil.LogMessageBuilder;

import com.amazonaws.mobileconnectors.iot.AWSIotMqttQos;
import com.amazonaws.mobileconnectors.iot.AWSIotMqttSubscriptionStatusCallback;

class ShadowGetCallback implements AWSIotMqttSubscriptionStatusCallback {
    public final String topic;

    @Override
    public final void onFailure(Throwable e) {
    }

    @Override
    public final void onSuccess() {
        // With topic "abc" the built topic is $aws/things/sharehome/shadow/name/abc/get.
        DataManager.iotManager.publishString("", LogMessageBuilder.appendAndBuild(ApiParamsFiller.newBuilder("$aws/things/sharehome/shadow/name/"), this.topic, "/get"), AWSIotMqttQos.QOS1);
    }

    public ShadowGetCallback(String topic) {
        this.topic = topic;
    }
}
