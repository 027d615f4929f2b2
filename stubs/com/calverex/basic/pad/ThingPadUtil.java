/*
 * Stand-in for the SDK's tablet helper: a pad is a screen whose smallest width is at least 600 dp
 * (the application's resource configuration); the status bar height is the framework's dimen.
 */
package com.calverex.basic.pad;

import android.content.Context;

import com.calverex.smart.api.MicroContext;

public class ThingPadUtil {
    public static boolean isPad() {
        return MicroContext.getApplication().getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id == 0 ? 0 : context.getResources().getDimensionPixelSize(id);
    }
}
