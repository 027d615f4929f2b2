/*
 * Stand-in for the camera SDK's entry point: the home data of the cloud stand-in (ThingHomeSdk)
 * and the doorbell call manager.
 */
package com.calverex.smart.android.camera.sdk;

import com.calverex.smart.android.camera.sdk.api.IThingIPCDoorbell;
import com.calverex.smart.home.sdk.ThingHomeSdk;

public class ThingIPCSdk {
    public static class HomeProxy {
        public ThingHomeSdk.DataInstance getDataInstance() {
            return ThingHomeSdk.getDataInstance();
        }
    }

    private static final HomeProxy HOME = new HomeProxy();
    private static final ThingIPCDoorBellManager DOORBELL_MANAGER = new ThingIPCDoorBellManager();
    private static final IThingIPCDoorbell DOORBELL = () -> DOORBELL_MANAGER;

    public static HomeProxy getHomeProxy() {
        return HOME;
    }

    public static IThingIPCDoorbell getDoorbell() {
        return DOORBELL;
    }
}
