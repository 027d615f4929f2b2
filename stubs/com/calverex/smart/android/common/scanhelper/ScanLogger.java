/*
 * Stand-in for the SDK common kit's scan logger: writes the message and value to the Android log.
 */
package com.calverex.smart.android.common.scanhelper;

import android.util.Log;

public class ScanLogger {
    public static void f(String msg, Object value, String tag) {
        Log.i(tag, msg + value);
    }
}
