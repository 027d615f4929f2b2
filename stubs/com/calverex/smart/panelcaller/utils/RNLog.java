/*
 * Stand-in for the SDK's panel log: writes to Android's log.
 */
package com.calverex.smart.panelcaller.utils;

import android.util.Log;

public class RNLog {
    public static final String TAG_PRE = "PanelPreload";

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
