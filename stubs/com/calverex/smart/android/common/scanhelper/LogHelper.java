/*
 * Stand-in for the SDK's scan log helper: joins a message with a value and logs it.
 */
package com.calverex.smart.android.common.scanhelper;

import com.calverex.smart.android.common.utils.L;

public class LogHelper {
    public static void logWithValue(String message, String value, String tag) {
        L.i(tag, message + value);
    }
}
