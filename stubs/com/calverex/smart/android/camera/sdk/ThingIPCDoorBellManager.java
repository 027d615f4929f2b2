/*
 * Stand-in for the camera SDK's doorbell call manager: one call model per push message id (a
 * ringing call, made when first asked for); answering, hanging up and refusing change that model
 * and are recorded in the cloud stand-in's log as "doorbell <action> <message id>".
 */
package com.calverex.smart.android.camera.sdk;

import com.calverex.smart.android.camera.sdk.bean.ThingDoorBellCallModel;
import com.calverex.smart.home.sdk.CloudStore;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ThingIPCDoorBellManager {
    private final Map<String, ThingDoorBellCallModel> calls = new ConcurrentHashMap<>();

    public ThingDoorBellCallModel getCallModelByMessageId(String messageId) {
        return messageId == null ? null : calls.computeIfAbsent(messageId, ThingDoorBellCallModel::new);
    }

    public void answerDoorBellCall(String messageId) {
        ThingDoorBellCallModel call = getCallModelByMessageId(messageId);
        if (call != null) call.answeredBySelf = true;
        CloudStore.get().record("doorbell answer " + messageId);
    }

    public void hangupDoorBellCall(String messageId) {
        ThingDoorBellCallModel call = getCallModelByMessageId(messageId);
        if (call != null) call.hungUp = true;
        CloudStore.get().record("doorbell hangup " + messageId);
    }

    public void refuseDoorBellCall(String messageId) {
        ThingDoorBellCallModel call = getCallModelByMessageId(messageId);
        if (call != null) call.refused = true;
        CloudStore.get().record("doorbell refuse " + messageId);
    }
}
