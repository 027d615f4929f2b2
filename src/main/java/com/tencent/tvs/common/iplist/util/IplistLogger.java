/*
 * Log front of the ip-list code: every line goes to android.util.Log under the caller's tag at the
 * named level.
 */
package com.tencent.tvs.common.iplist.util;

import android.util.Log;

public final class IplistLogger {
    public static void verbose(String tag, String msg) {
        Log.v(tag, msg);
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, msg);
    }
}
