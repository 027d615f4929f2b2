/*
 * Stand-in for the camera SDK's device change listener.
 */
package com.calverex.smart.android.camera.sdk.callback;

public interface OnDeviceChangedListener {
    void onDeviceDpUpdate(String dpCode);

    void onDeviceInfoUpdate();

    void onDeviceNetworkStatusChanged(boolean status);

    void onDeviceRemoved();

    void onDeviceStatusChanged(boolean online);
}
