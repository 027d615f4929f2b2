/*
 * Stand-in for the camera SDK's provider lookup: a camera reached through its parent device (a
 * station or NVR sub-camera) is provider 3, any other camera provider 2 (the default renderer).
 */
package com.calverex.smart.camera.ipccamerasdk.utils;

import android.text.TextUtils;

import com.calverex.smart.sdk.bean.DeviceBean;

public class CameraConstant {
    public static int getSdkProvider(DeviceBean bean) {
        if (bean == null) return -1;
        return TextUtils.isEmpty(bean.getParentDevId()) ? 2 : 3;
    }
}
