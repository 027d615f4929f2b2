/*
 * Stand-in for the SDK's BLE scan result listener.
 */
package com.calverex.smart.android.ble.api;

public interface BleScanResponse {
    void onResult(ScanDeviceBean bean);
}
