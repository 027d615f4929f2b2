/*
 * Builds the JSON requests sent to a device over LAN: getCMD wraps a request type around an
 * optional payload, which the other two helpers supply for stream start and credential setup.
 */
package com.calverex.smart.rnplugin.trctrtspmediaplayermanager.utils;

import com.alibaba.fastjson.JSONObject;

import textutil.LogMessageBuilder;

public class CMDCreator {

    public static final String LAN_STREAM_START = "lan_stream_start";
    public static final String LAN_STREAM_STOP = "lan_stream_stop";
    public static final String LAN_STREAM_SET_NAME_PWD = "lan_stream_set_name_pwd";

    /**
     * When data is null the data key is omitted entirely, not stored as null.
     */
    public static JSONObject getCMD(String cmdType, JSONObject data) {
        JSONObject jsonObject = LogMessageBuilder.keyValue("reqType", cmdType);
        if (data != null) {
            jsonObject.put("data", data);
        }
        return jsonObject;
    }

    public static JSONObject CMDUrl(String url) {
        return LogMessageBuilder.keyValue("url", url);
    }

    public static JSONObject CMDNamePWD(String pwd) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("userName", "rtsp");
        jsonObject.put("pwd", pwd);
        return jsonObject;
    }
}
