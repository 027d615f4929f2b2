/*
 * Stand-in for the SDK utils' common helpers: only the system bar colour of a page (the status bar
 * takes the colour given).
 */
package com.calverex.smart.utils;

import android.app.Activity;

public class CommonUtil {
    public static void initSystemBarColor(Activity activity, int color) {
        activity.getWindow().setStatusBarColor(color);
    }
}
