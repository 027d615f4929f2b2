/*
 * Stand-in for the SDK's log concatenation helper: joins a message with a value and logs it.
 */
package com.calverex.smart.android.common.scanhelper;

import com.calverex.smart.android.common.utils.L;

public class LogConcatUtils {
    public static void logJoined(String message, String value, String tag) {
        L.i(tag, message + value);
    }

    public static void logJoinedNumber(String message, long value, String tag) {
        L.i(tag, message + value);
    }
}
