/*
 * Stand-in for the activator core kit's table of cloud API names and versions.
 */
package com.calverex.smart.activator.core.kit.network;

import kotlin.Pair;

public class ActivatorNetworkApiVersionManager {
    public static final Pair<String, String> checkQRCodeSingleBleDeviceRepeat =
            new Pair<>("device.qrcode.single.ble.repeat.check", "1.0");

    public static Pair<String, String> getCheckQRCodeSingleBleDeviceRepeat() {
        return checkQRCodeSingleBleDeviceRepeat;
    }
}
