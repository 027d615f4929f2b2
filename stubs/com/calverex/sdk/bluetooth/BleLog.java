/*
 * Stand-in for the SDK's BLE log: writes to Android's log.
 */
package com.calverex.sdk.bluetooth;

import android.util.Log;

public class BleLog {
    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
