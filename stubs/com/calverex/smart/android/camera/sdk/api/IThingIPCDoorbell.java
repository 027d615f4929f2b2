/*
 * Stand-in for the camera SDK's doorbell API: hands out the doorbell call manager.
 */
package com.calverex.smart.android.camera.sdk.api;

import com.calverex.smart.android.camera.sdk.ThingIPCDoorBellManager;

public interface IThingIPCDoorbell {
    ThingIPCDoorBellManager getIPCDoorBellManagerInstance();
}
