/*
 * The call plugin's answer for a failed call (ChannelCallbackFunction id 0): the call module's
 * error code and message go to the mini-app's channel callback.
 */
package com.calverex.smart.plugin.tunicallmanager;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.call.module.api.bean.ThingCallError;

import kotlin.Unit;

public class TUniCallManager {
    @SuppressWarnings("unchecked")
    public static Unit onCallError(ITUNIChannelCallback callback, ThingCallError error) {
        ThingPluginResult result = new ThingPluginResult();
        result.errorCode = error.errorCode;
        result.errorMsg = error.errorMsg;
        callback.onResult(result);
        return Unit.INSTANCE;
    }
}
