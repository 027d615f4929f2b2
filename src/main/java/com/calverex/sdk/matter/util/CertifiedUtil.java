/*
 * Logging helpers of the Matter library's certified flows.
 */
package com.calverex.sdk.matter.util;

import com.calverex.smart.android.common.utils.L;

/**
 * Thin wrappers over L. The error form that takes a Throwable logs only the throwable's string
 * form appended to the message, not a stack trace.
 */
public class CertifiedUtil {
    public static void logInfo(String tag, String msg) {
        L.i(tag, msg);
    }

    public static void logError(String tag, String msg) {
        L.e(tag, msg);
    }

    public static void logError(String tag, String msg, Throwable t) {
        L.e(tag, msg + ": " + t);
    }
}
