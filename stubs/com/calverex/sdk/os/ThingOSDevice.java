/*
 * Stand-in for the SDK's device operator: auth properties of a device by uuid. The cloud stand-in
 * keeps none, so every lookup answers an empty map on the main thread.
 */
package com.calverex.sdk.os;

import com.calverex.smart.home.sdk.CloudStore;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ThingOSDevice {
    private static final DeviceOperator OPERATOR = new DeviceOperator();

    public static DeviceOperator getDeviceOperator() {
        return OPERATOR;
    }

    public static class DeviceOperator {
        public void getAuthPropertyByUUID(String uuid, List<String> keys, final IThingResultCallback<Map<String, Object>> callback) {
            CloudStore.get().record("getAuthPropertyByUUID " + uuid + " " + keys);
            CloudStore.post(new Runnable() {
                public void run() {
                    callback.onSuccess(new HashMap<String, Object>());
                }
            });
        }
    }
}
