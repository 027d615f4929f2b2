/*
 * Stand-in for the SDK's Base64 helper: standard Base64 without line breaks.
 */
package com.calverex.smart.android.common.utils;

public class Base64 {
    public static byte[] encodeBase64(byte[] data) {
        return java.util.Base64.getEncoder().encode(data);
    }
}
