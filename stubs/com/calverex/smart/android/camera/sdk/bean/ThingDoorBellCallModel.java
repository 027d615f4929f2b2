/*
 * Stand-in for the camera SDK's doorbell call: its message id and whether this phone answered,
 * hung up or refused it.
 */
package com.calverex.smart.android.camera.sdk.bean;

public class ThingDoorBellCallModel {
    public final String messageId;
    public volatile boolean answeredBySelf, hungUp, refused;

    public ThingDoorBellCallModel(String messageId) {
        this.messageId = messageId;
    }

    public boolean isAnsweredBySelf() {
        return answeredBySelf;
    }
}
