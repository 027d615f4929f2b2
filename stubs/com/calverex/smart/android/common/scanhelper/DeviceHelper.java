/*
 * Stand-in for the SDK common kit's device lookup: the cloud stand-in's device.
 */
package com.calverex.smart.android.common.scanhelper;

import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.sdk.bean.DeviceBean;

public class DeviceHelper {
    public static DeviceBean getDeviceBean(String devId) {
        return ThingHomeSdk.getDataInstance().getDeviceBean(devId);
    }
}
