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
}
