/*
 * Stand-in for the log class of the qrom WUP component (not served): the calls go to
 * android.util.Log at the same level.
 */
package qrom.component.log;

import android.util.Log;

public final class QRomLog {
    public static void w(String tag, String msg, Throwable tr) {
        Log.w(tag, msg, tr);
    }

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
}
