/*
 * Stand-in for the SDK's BLE statistics device info: what the cloud knows about the device
 * (product id, firmware version, MAC), or null for an unknown device.
 */
package com.calverex.sdk.bluetooth;

import com.calverex.smart.home.sdk.CloudStore;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.HashMap;
import java.util.Map;

public class BleDeviceStatInfo {
    public static Map<String, Object> getStatInfo(String devId) {
        DeviceBean device = devId == null ? null : CloudStore.get().device(devId);
        if (device == null) {
            return null;
        }
        Map<String, Object> info = new HashMap<>();
        info.put("devId", device.devId);
        info.put("pid", device.productId);
        info.put("ver", device.verSw);
        info.put("mac", device.mac);
        return info;
    }
}
