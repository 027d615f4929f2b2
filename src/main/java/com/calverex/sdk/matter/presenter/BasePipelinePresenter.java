/*
 * Sends a device's commands through its Matter pipeline: the pipeline must be ready, then the
 * callback becomes the pipeline's pending callback and the command goes out. A device whose
 * pipeline is not ready gets 3028 at once. Each send is recorded through recordPublishDpEvent.
 */
package com.calverex.sdk.matter.presenter;

import com.alibaba.fastjson.JSONObject;
import com.calverex.sdk.matterlib.BaseThingPipeline;
import com.calverex.sdk.matterlib.MatterThingPipeline;
import com.calverex.smart.sdk.api.IThingDataCallback;
import com.calverex.smart.sdk.enums.DPEventSrcEnum;

public abstract class BasePipelinePresenter {
    public final String deviceId;
    private final BaseThingPipeline pipeline;

    public BasePipelinePresenter(String deviceId) {
        this.deviceId = deviceId;
        this.pipeline = new MatterThingPipeline(deviceId);
    }

    public void publishCommandInPipeline(String reqType, JSONObject command, IThingDataCallback<String> callback) {
        if (!pipeline.isPipelineReady()) {
            if (callback != null) {
                callback.onError("3028", "pipeline " + pipeline.getChannelName() + " not ready");
            }
            return;
        }
        recordPublishDpEvent(DPEventSrcEnum.MATTER_COMMAND, pipeline.getChannelName());
        pipeline.pendingCallback = callback;
        pipeline.sendCommand(reqType, command, callback);
    }

    public abstract void recordPublishDpEvent(DPEventSrcEnum src, String pipelineName);
}
