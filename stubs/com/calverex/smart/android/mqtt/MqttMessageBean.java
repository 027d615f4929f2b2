/*
 * Stand-in for the SDK's MQTT message bean: one message of the app's MQTT channel, read from its
 * JSON body {"protocol":400,"data":{...},"dataId":"...","fromCloud":true}.
 */
package com.calverex.smart.android.mqtt;

import com.alibaba.fastjson.JSONObject;

public class MqttMessageBean {
    private int protocol;
    private JSONObject data;
    private String dataId;
    private boolean fromCloud;

    public static MqttMessageBean parse(String payload) {
        JSONObject body = JSONObject.parseObject(payload);
        MqttMessageBean bean = new MqttMessageBean();
        bean.protocol = body.getIntValue("protocol");
        bean.data = body.getJSONObject("data");
        bean.dataId = body.getString("dataId");
        bean.fromCloud = body.getBooleanValue("fromCloud");
        return bean;
    }

    public int getProtocol() {
        return protocol;
    }

    public JSONObject getData() {
        return data;
    }

    public String getDataId() {
        return dataId;
    }

    public boolean isFromCloud() {
        return fromCloud;
    }
}
