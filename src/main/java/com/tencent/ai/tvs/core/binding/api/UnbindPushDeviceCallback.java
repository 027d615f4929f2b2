/*
 * Adapts the WUP reply to an unbind-push-device request to a TVSCallback. A transport error or a
 * nonzero retCode in the AIPushMapInfoResp is reported through onError with that code, and retCode
 * 0 through onSuccess. Both outcomes are logged first.
 */
package com.tencent.ai.tvs.core.binding.api;

import SmartService.AIPushMapInfoResp;

import com.tencent.ai.tvs.base.log.DMLog;
import com.tencent.ai.tvs.base.wup.WupManager;
import com.tencent.ai.tvs.core.common.TVSCallback;

class UnbindPushDeviceCallback implements WupManager.WupOneOneCallback {
    
    /**
     * No constructor sets this field, so it must be assigned before a reply arrives; otherwise
     * both handlers throw NullPointerException.
     */
    public TVSCallback callback;
    @Override
    public void onSuccess(Object result) {
        AIPushMapInfoResp aIPushMapInfoResp = (AIPushMapInfoResp)result;

        // retCode 0 is the only success value; any other value is passed on unchanged as the error
        // code.
        if (aIPushMapInfoResp.retCode != 0) {
            DMLog.logError(
                    "WupBindingApi",
                    new StringBuilder()
                            .append("unbindPushDevice: response.retCode = [").append(aIPushMapInfoResp.retCode).append("]")
                            .append(", response.errMsg = [").append(aIPushMapInfoResp.errMsg).append("]")
                            .toString()
            );

            callback.onError(aIPushMapInfoResp.retCode);
            return;
        }

        DMLog.logInfo("WupBindingApi", "unbindPushDevice: succeed");
        callback.onSuccess();
    }

    @Override
    public void onError(int errorCode, String errorMessage) {
        DMLog.logError("WupBindingApi", "unbindPushDevice: code = [" + errorCode + "], message = [" + errorMessage + "]");
        callback.onError(errorCode);
    }
}
