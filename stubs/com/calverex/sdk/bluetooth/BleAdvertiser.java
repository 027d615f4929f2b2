/*
 * Stand-in for the SDK's BLE advertiser. There is no BLE radio here: each advertising request is
 * recorded (data, duration) and answered as a phone without advertising support answers it.
 */
package com.calverex.sdk.bluetooth;

import android.bluetooth.le.AdvertiseCallback;
import android.bluetooth.le.AdvertiseData;
import android.bluetooth.le.AdvertisingSetCallback;

import com.calverex.smart.home.sdk.CloudStore;

public class BleAdvertiser {
    public static void startAdvertisingSet(BleAdvertiser advertiser, AdvertiseData data, long duration, AdvertiseData responseData, AdvertisingSetCallback callback) {
        CloudStore.get().record("startAdvertisingSet " + data + " duration=" + duration);
        if (callback != null) callback.onAdvertisingSetStarted(null, 0, AdvertisingSetCallback.ADVERTISE_FAILED_FEATURE_UNSUPPORTED);
    }

    public static void startAdvertising(BleAdvertiser advertiser, AdvertiseData data, long duration, AdvertiseData responseData, AdvertiseCallback callback) {
        CloudStore.get().record("startAdvertising " + data + " duration=" + duration);
        if (callback != null) callback.onStartFailure(AdvertiseCallback.ADVERTISE_FAILED_FEATURE_UNSUPPORTED);
    }
}
