/*
 * Stand-in for the SDK's log helper: writes to Android's log.
 */
package com.calverex.smart.android.common.utils;

import android.util.Log;

public class L {
    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void e(String tag, String msg, Throwable t) {
        Log.e(tag, msg, t);
    }

    public static boolean getLogStatus() {
        return Log.isLoggable("Thing", Log.DEBUG);
    }
}
