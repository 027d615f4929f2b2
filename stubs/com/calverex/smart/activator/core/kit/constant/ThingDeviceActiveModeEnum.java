/*
 * Stand-in for the activator core kit's activation modes.
 */
package com.calverex.smart.activator.core.kit.constant;

public enum ThingDeviceActiveModeEnum {
    SINGLE_BLE,
    BT_QRCODE,
    MULT_MODE
}
