/*
 * Stand-in for the mini-app container's result helpers: wraps data or a plugin error into a
 * ThingPluginResult and hands it to the channel callback (a null callback is skipped).
 */
package com.calverex.android.universal.base;

import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;

public class TUNIResultUtil {
    public static void success(ITUNIChannelCallback success) {
        success(success, null);
    }

    @SuppressWarnings("unchecked")
    public static <T> void success(ITUNIChannelCallback success, T data) {
        ThingPluginResult<T> result = new ThingPluginResult<>();
        result.data = data;
        if (success != null) success.onResult(result);
    }

    public static void error(ITUNIChannelCallback fail, TUNIPluginError error) {
        error(fail, error, error.getErrorMsg());
    }

    @SuppressWarnings("unchecked")
    public static void error(ITUNIChannelCallback fail, TUNIPluginError error, String errorMsg) {
        ThingPluginResult result = new ThingPluginResult();
        result.errorCode = error.getErrorCode();
        result.errorMsg = errorMsg;
        if (fail != null) fail.onResult(result);
    }
}
