/*
 * Static helpers that send debug, error and info text to the log. Every call passes the fixed
 * prefix "ThingChartDemo--" and the class TAG.
 */
package com.calverex.sensor.dataCenter.util;

import com.calverex.smart.android.common.scanhelper.LogHelper;
import com.calverex.smart.android.common.utils.L;

import builders.ApiParamsFiller;

public class LogUtil {

    private static final String TAG = "ThingChartDemo";

    public static final boolean DEBUG = true;

    public static void d(String logInfo) {
        ApiParamsFiller.logWithPrefix("ThingChartDemo--", logInfo, TAG);
    }

    public static void e(String logInfo) {
        L.e(TAG, "ThingChartDemo--" + logInfo);
    }

    public static void i(String logInfo) {
        LogHelper.logWithValue("ThingChartDemo--", logInfo, TAG);
    }

    /**
     * The tag argument is ignored, so output is the same as the one-argument d.
     */
    public static void d(String tag, String logInfo) {
        ApiParamsFiller.logWithPrefix("ThingChartDemo--", logInfo, TAG);
    }

    /**
     * As with d, the tag argument is ignored and TAG is always used.
     */
    public static void e(String tag, String logInfo) {
        L.e(TAG, "ThingChartDemo--" + logInfo);
    }
}
