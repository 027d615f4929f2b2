/*
 * Base of a camera screen's model: the device it serves and the handler its presenter listens on.
 * A result reaches the presenter as a handler message: what, and the result (or, for an error, the
 * error message) as obj. A model may listen on the SDK's MQTT channel for messages about its device;
 * onDestroy stops listening.
 */
package com.calverex.smart.camera.base.model;

import android.content.Context;
import android.os.Message;

import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.android.mqtt.IThingMqttRetainChannelListener;
import com.calverex.smart.android.mqtt.MqttMessageBean;
import com.calverex.smart.android.mqtt.ThingMqttChannel;

public abstract class BaseCameraModel {
    protected final Context mContext;
    protected final SafeHandler mHandler;
    protected final String devId;
    private IThingMqttRetainChannelListener mqttListener;

    public BaseCameraModel(Context ctx, SafeHandler handler, String devId) {
        this.mContext = ctx;
        this.mHandler = handler;
        this.devId = devId;
    }

    public String getDevId() {
        return devId;
    }

    public void resultSuccess(int what, Object obj) {
        mHandler.sendMessage(Message.obtain(mHandler, what, obj));
    }

    public void resultError(int what, String errCode, String errMsg) {
        Message msg = Message.obtain(mHandler, what, errMsg);
        msg.getData().putString("errCode", errCode);
        mHandler.sendMessage(msg);
    }

    protected void listenMqtt(IThingMqttRetainChannelListener listener) {
        mqttListener = listener;
        ThingMqttChannel.getInstance().registerMqttRetainChannelListener(listener);
    }

    /**
     * A message whose data names another device, or none, is not for this model.
     */
    protected void deliverDeviceMessage(MqttMessageBean bean, int what) {
        JSONObject data = bean.getData();
        if (data != null && devId.equals(data.getString("devId"))) {
            resultSuccess(what, data);
        }
    }

    public void onDestroy() {
        if (mqttListener != null) {
            ThingMqttChannel.getInstance().unRegisterMqttRetainChannelListener(mqttListener);
            mqttListener = null;
        }
    }
}
