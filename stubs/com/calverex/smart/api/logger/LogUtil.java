/*
 * Stand-in for the SDK framework's logger: android.util.Log.
 */
package com.calverex.smart.api.logger;

import android.util.Log;

public class LogUtil {
    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
