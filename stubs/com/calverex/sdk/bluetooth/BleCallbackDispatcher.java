/*
 * Stand-in for the SDK's BLE callback dispatcher: a BLE request's result callback, told it was done,
 * or, for a request left pending (there is no Bluetooth radio here), given the error
 * "BLE_NOT_AVAILABLE".
 */
package com.calverex.sdk.bluetooth;

import com.calverex.smart.sdk.api.IResultCallback;

public class BleCallbackDispatcher {
    public static void dispatchResult(IResultCallback callback) {
        callback.onSuccess();
    }

    public static void dispatchPendingResult(IResultCallback callback) {
        callback.onError("BLE_NOT_AVAILABLE", "no Bluetooth radio");
    }
}
