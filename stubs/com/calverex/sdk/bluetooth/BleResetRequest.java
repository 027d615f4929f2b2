/*
 * Stand-in for the SDK's BLE reset over the radio. There is no BLE radio here: the request is
 * recorded and no device answers it.
 */
package com.calverex.sdk.bluetooth;

import com.calverex.smart.android.ble.bean.ResetBleSetting;
import com.calverex.smart.home.sdk.CloudStore;
import com.calverex.smart.sdk.api.IResultCallback;

public class BleResetRequest {
    public void startReset(final ResetBleSetting setting, final IResultCallback callback) {
        CloudStore.get().record("bleReset " + setting.address);
        CloudStore.post(new Runnable() {
            public void run() {
                if (callback != null) callback.onError("DEVICE_NOT_FOUND", "No BLE device " + setting.address);
            }
        });
    }
}
