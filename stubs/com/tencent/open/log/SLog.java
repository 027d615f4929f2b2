/* Stand-in for the QQ Open SDK's log (sign-in service, not served; shrunk names as called): hands on to android.util.Log. */
package com.tencent.open.log;

import android.util.Log;

public class SLog {
    public static void b(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void c(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void d(String tag, String msg, Throwable tr) {
        Log.e(tag, msg, tr);
    }

    public static void f(String tag, String msg) {
        Log.v(tag, msg);
    }
}
