/*
 * Stand-in for the SDK's BLE activation listener.
 */
package com.calverex.smart.sdk.api;

import com.calverex.smart.sdk.bean.DeviceBean;

public interface IBleActivatorListener {
    void onSuccess(DeviceBean deviceBean);

    void onFailure(int code, String msg, Object handle);
}
