/*
 * Static helpers that send debug, error and info text to three logging helpers. Every call passes
 * the fixed prefix "ThingChartDemo--" and the class TAG.
 */
package com.calverex.sensor.dataCenter.util;

import com.calverex.smart.android.common.scanhelper.InfoLogHelper;

import errorlog.ErrorLogHelper;
import logging.Logger2;

public class LogUtil {

    private static final String TAG = "ThingChartDemo";

    public static final boolean DEBUG = true;

    public static void d(String logInfo) {
        Logger2.logDebug("ThingChartDemo--", logInfo,  TAG);
    }

    public static void e(String logInfo) {
        ErrorLogHelper.logError("ThingChartDemo--", logInfo,  TAG);
    }

    public static void i(String logInfo) {
        InfoLogHelper.logInfo("ThingChartDemo--", logInfo, TAG);
    }

    /**
     * The tag argument is ignored, so output is the same as the one-argument d.
     */
    public static void d(String tag, String logInfo) {
        Logger2.logDebug("ThingChartDemo--", logInfo, TAG);
    }

    /**
     * As with d, the tag argument is ignored and TAG is always used.
     */
    public static void e(String tag, String logInfo) {
        ErrorLogHelper.logError("ThingChartDemo--", logInfo, TAG);
    }
}
