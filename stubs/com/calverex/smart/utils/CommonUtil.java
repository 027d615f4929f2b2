/*
 * Stand-in for the SDK's text helper: a format string filled with its arguments.
 */
package com.calverex.smart.utils;

public class CommonUtil {
    public static String formatString(String format, Object... args) {
        return String.format(format, args);
    }
}
