/*
 * Tells whether a firmware upgrade targets a gateway or a device.
 */
package com.calverex.smart.sdk.enums;

public enum FirmwareUpgradeEnum {
    THING_GW,// 网关的
    THING_DEV,// 设备的
}
