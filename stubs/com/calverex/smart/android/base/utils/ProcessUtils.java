/*
 * Stand-in for the SDK's process helper: the name of the process this code runs in.
 */
package com.calverex.smart.android.base.utils;

import android.app.Application;
import android.content.Context;

public class ProcessUtils {
    public static String getProcessName(Context context) {
        return Application.getProcessName();
    }
}
