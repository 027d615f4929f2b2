/*
 * Reads a device's basic Matter attributes, or a given list of attribute paths, through the
 * inherited pipeline presenter. queryAttributeBasicInfo groups the basic-info attribute list with
 * groupJSONArray and a size of 5, then sends one read command per group in turn. Each reply
 * appends its attributes to collectedAttributes and sends the next group. Once commandIndex passes
 * the last group, processResult builds a ThingMatterAttributeBasicInfo for the stored callback.
 * queryMatterAttributes sends a single read and returns the attributes array as a JSON string.
 */
package com.calverex.sdk.matterlib;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calverex.sdk.matter.presenter.BasePipelinePresenter;
import com.calverex.sdk.matter.presenter.pipeline.MatterCommandUtils;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.sdk.api.IThingDataCallback;
import com.calverex.smart.sdk.api.IThingMatterOperation;
import com.calverex.smart.sdk.bean.ThingMatterAttributeBasicInfo;
import com.calverex.smart.sdk.enums.DPEventSrcEnum;

import textutil.LogMessageBuilder;

import java.util.List;

/**
 * 端品Matter 本地接口
 **/
public class MatterOperation extends BasePipelinePresenter implements IThingMatterOperation {

    public static final String TAG = "ThingMatterOperation";

    /**
     * Filled from each group's reply; queryAttributeBasicInfo clears it before the first send.
     */
    public final JSONArray collectedAttributes = new JSONArray();

    /**
     * Held between the first read and processResult; cleared after it fires, so it is answered at
     * most once.
     */
    public IThingDataCallback<ThingMatterAttributeBasicInfo> basicInfoCallback;

    /**
     * Index of the next group to send; queryAttributeBasicInfo resets it to 0 before the first
     * send.
     */
    public int commandIndex = 0;

    public MatterOperation(String deviceId) {
        super(deviceId);
    }

    public final void processResult() {
        final ThingMatterAttributeBasicInfo attributeBasicInfo =
                MatterCommandUtils.INSTANCE.warpBaseAttributes(collectedAttributes);
        if (null != basicInfoCallback) {
            // When warpBaseAttributes returns null, the stored callback gets 3037 instead of a
            // result.
            if (null == attributeBasicInfo) {
                L.w(TAG, "The read basic info fail.");
                basicInfoCallback.onError("3037", "The read basic info fail.");
                basicInfoCallback = null;
                return;
            }
            L.d(TAG, LogMessageBuilder.create("attributeBasicInfo: ").append(attributeBasicInfo.toString()).toString());
            basicInfoCallback.onSuccess(attributeBasicInfo);
            basicInfoCallback = null;
        }
    }

    public final void publishNextCommandInPipeline(List<JSONArray> attrCommands) {
        // With three groups, the calls at index 0, 1 and 2 send them, and the call at index 3
        // finishes with processResult.
        if (commandIndex >= attrCommands.size()) {
            processResult();
            return;
        }
        final JSONArray attributeData = attrCommands.get(commandIndex);
        // Incremented before sending, so the recursive call from the reply picks the following
        // group.
        commandIndex++; //命令迭代
        IThingDataCallback<String> commandCallback = new IThingDataCallback<String>() {
            @Override
            public void onSuccess(String s) {
                try {
                    L.d(TAG, "base_attributes result: " + s);
                    JSONObject data = JSON.parseObject(s).getJSONObject("data");
                    L.d(TAG, "base_attributes: " + data);
                    JSONArray curr = data.getJSONArray("attributes");
                    collectedAttributes.addAll(curr);
                } finally {
                    publishNextCommandInPipeline(attrCommands);
                }
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                // A failed group is skipped, and its attributes are simply missing from the
                // collected result.
                publishNextCommandInPipeline(attrCommands);
            }
        };
        publishCommandInPipeline("matter_command",
                MatterCommandUtils.INSTANCE.createReadCommand(attributeData), commandCallback);

    }

    @Override
    public void queryAttributeBasicInfo(IThingDataCallback<ThingMatterAttributeBasicInfo> baseCallback) {
        basicInfoCallback = baseCallback;
        List<JSONArray> attributeCommands = MatterCommandUtils.INSTANCE.groupJSONArray(
                MatterCommandUtils.INSTANCE.getBasicInfoData(), 5);
        collectedAttributes.clear();
        commandIndex = 0;
        publishNextCommandInPipeline(attributeCommands);
    }

    /**
     * Description: JSONArray 参考如下：
     *                  *[
     *                  *     {
     *                  *          "endpointId": 1,
     *                  *          "clusterId": 1,
     *                  *          "attributeId": 1
     *                  *      },
     *                  *      {
     *                  *          "endpointId": 2,
     *                  *          "clusterId": 1,
     *                  *          "attributeId": 1
     *                  *      }
     *                  *     ]
     **/
    @Override
    public void queryMatterAttributes(JSONArray array, IThingDataCallback<String> resultCallback) {
        // Only 1 to 4 paths are accepted; an empty array or one with 5 or more is rejected with
        // 3029 and an empty message.
        if (array.isEmpty() || array.size() >= 5) {
            if (null != resultCallback) {
                resultCallback.onError("3029", "");
            }
            return;
        }
        IThingDataCallback<String> commandCallback = new IThingDataCallback<String>() {
            @Override
            public void onSuccess(String s) {
                try {
                    L.d(TAG, "queryMatterAttributes result: " + s);
                    JSONObject data = JSON.parseObject(s).getJSONObject("data");
                    L.d(TAG, "queryMatterAttributes: " + data);
                    JSONArray curr = data.getJSONArray("attributes");
                    if (null != resultCallback) {
                        resultCallback.onSuccess(curr.toJSONString());
                    }
                } catch (Throwable e) {
                    L.w(TAG, "queryMatterAttributes result: " + e);
                    if (null != resultCallback) {
                        resultCallback.onError("3037", "pair error");
                    }
                }
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                if (null != resultCallback) {
                    resultCallback.onError(errorCode, errorMessage);
                }
            }
        };

        publishCommandInPipeline("matter_command",
                MatterCommandUtils.INSTANCE.createReadCommand(array), commandCallback);
    }

    @Override
    public void recordPublishDpEvent(DPEventSrcEnum src, String pipelineName) {
    }

}
