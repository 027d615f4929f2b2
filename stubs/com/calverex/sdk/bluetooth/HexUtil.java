/*
 * Stand-in for the SDK's hex helper: bytes as upper-case hex text ("" for null).
 */
package com.calverex.sdk.bluetooth;

public class HexUtil {
    public static String bytesToHexString(byte[] bytes) {
        if (bytes == null) return "";
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) sb.append(String.format("%02X", b & 0xff));
        return sb.toString();
    }
}
