/*
 * Stand-in for the camera SDK cloud player's holder of one time-piece query: the player, the device
 * and the caller's callback.
 */
package com.calverex.smart.camera.ipccamerasdk.cloud;

import com.calverex.smart.home.sdk.callback.IThingResultCallback;

public class ThingCloudCamera$CloudCallbackHolder {
    public final ThingCloudCamera camera;
    public final String devId;
    public final IThingResultCallback callback;

    public ThingCloudCamera$CloudCallbackHolder(ThingCloudCamera camera, String devId, IThingResultCallback callback) {
        this.camera = camera;
        this.devId = devId;
        this.callback = callback;
    }
}
