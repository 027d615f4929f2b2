/*
 * Stand-in for the SDK common kit's device bean lookup: the cloud stand-in's device.
 */
package com.calverex.smart.android.common.scanhelper;

import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.sdk.bean.DeviceBean;

public class DeviceBeanHelper {
    public static DeviceBean getDeviceBean(String devId) {
        return ThingHomeSdk.getDataInstance().getDeviceBean(devId);
    }
}
