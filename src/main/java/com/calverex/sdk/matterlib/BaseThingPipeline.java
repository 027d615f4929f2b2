/*
 * A channel that carries a device's commands: each pipeline serves the device it is named after,
 * says which channel it is and whether it can take a command now, and sends commands. The answer
 * of the command under way goes to the callback it was sent with; errors go to pendingCallback,
 * which the presenter sets before sending.
 */
package com.calverex.sdk.matterlib;

import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.sdk.api.IThingDataCallback;

public abstract class BaseThingPipeline {
    public final String deviceId;
    public IThingDataCallback<String> pendingCallback;

    public BaseThingPipeline(String deviceId) {
        this.deviceId = deviceId;
    }

    public abstract int getChannelType();

    public abstract String getChannelName();

    public abstract boolean isPipelineReady();

    public abstract void sendCommand(String reqType, JSONObject params, IThingDataCallback<String> callback);
}
