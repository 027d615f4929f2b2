/*
 * Model of the camera's Wi-Fi switch screens that listens on the MQTT channel for the camera's
 * device message (its dps, online state); each message about this camera reaches the presenter as MSG_MQTT.
 */
package com.calverex.smart.camera.wifiswitch.model;

import android.content.Context;

import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.android.mqtt.MqttMessageBean;
import com.calverex.smart.camera.base.model.BaseCameraModel;

import mqtt.MqttRetainListener;

public class DeviceMessageModel extends BaseCameraModel {
    public static final int MSG_MQTT = 2101;

    public DeviceMessageModel(Context ctx, SafeHandler handler, String devId) {
        super(ctx, handler, devId);
    }

    public void onMqttMessage() {
        listenMqtt(new MqttRetainListener(this, 0));
    }

    public static void onMqttMessage$lambda0(DeviceMessageModel model, MqttMessageBean bean) {
        model.deliverDeviceMessage(bean, MSG_MQTT);
    }
}
