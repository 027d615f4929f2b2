/*
 * Stand-in for the SDK utils' common helpers: the system bar colour of a page (the status bar takes the
 * colour given) and a format string filled with its arguments.
 */
package com.calverex.smart.utils;

import android.app.Activity;

public class CommonUtil {
    public static void initSystemBarColor(Activity activity, int color) {
        activity.getWindow().setStatusBarColor(color);
    }

    public static String formatString(String format, Object... args) {
        return String.format(format, args);
    }
}
