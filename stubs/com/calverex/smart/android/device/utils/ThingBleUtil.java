/*
 * Stand-in for the SDK's BLE helpers: convertMac writes a MAC address in one form, upper-case hex
 * pairs joined by colons, whatever separators it came with; parseBleDeviceCapability reads one bit
 * of a device's capability number.
 */
package com.calverex.smart.android.device.utils;

public class ThingBleUtil {
    public static String convertMac(String mac) {
        if (mac == null) return null;
        String hex = mac.replace(":", "").replace("-", "").toUpperCase();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < hex.length(); i += 2) {
            if (sb.length() > 0) sb.append(':');
            sb.append(hex, i, Math.min(i + 2, hex.length()));
        }
        return sb.toString();
    }

    public static boolean parseBleDeviceCapability(String capability, int bit) {
        if (capability == null || capability.isEmpty()) return false;
        try {
            return ((Long.parseLong(capability) >> bit) & 1) == 1;
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
