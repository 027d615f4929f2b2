/*
 * Stand-in for the SDK's scan log helper: appends a value and a suffix to a started message and
 * logs it.
 */
package com.calverex.smart.android.common.scanhelper;

import com.calverex.smart.android.common.utils.L;

public class ScanLogHelper {
    public static void appendAndLog(StringBuilder builder, String value, String suffix, String tag) {
        L.i(tag, builder.append(value).append(suffix).toString());
    }
}
