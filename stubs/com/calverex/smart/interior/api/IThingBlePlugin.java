/*
 * Stand-in for the SDK's BLE plugin: whether a device is online over the phone's BLE link.
 */
package com.calverex.smart.interior.api;

public interface IThingBlePlugin {
    interface IThingBleManager {
        boolean isBleLocalOnline(String devId);
    }

    IThingBleManager getThingBleManager();
}
