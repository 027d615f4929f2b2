/*
 * Adapts the WUP reply to a bind-push-device request to a TVSCallback. A transport error or a
 * nonzero retCode in the AIPushMapInfoResp goes to callback.onError with that code, and retCode 0
 * goes to onSuccess. WupBindingApi.bindPushDevice creates one per request.
 */
package com.tencent.ai.tvs.core.binding.api;

import SmartService.AIPushMapInfoResp;

import com.tencent.ai.tvs.base.log.DMLog;
import com.tencent.ai.tvs.base.wup.WupManager;
import com.tencent.ai.tvs.core.common.TVSCallback;

class BindPushDeviceCallback implements WupManager.WupOneOneCallback {

    public final TVSCallback callback;

    BindPushDeviceCallback(TVSCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object result) {
        // The cast assumes the request was sent with an AIPushMapInfoResp as its response object,
        // as bindPushDevice does.
        AIPushMapInfoResp response = (AIPushMapInfoResp) result;

        if (response.retCode != 0) {
            DMLog.logError(
                    "WupBindingApi",
                    new StringBuilder()
                            .append("bindDevice: response.retCode = [").append(response.retCode).append("]")
                            .append(", response.errMsg = [").append(response.errMsg).append("]")
                            .toString()
            );

            callback.onError(response.retCode);
            return;
        }

        DMLog.logInfo("WupBindingApi", "bindDevice: succeed");
        callback.onSuccess();
    }

    @Override
    public void onError(int errorCode, String errorMessage) {
        DMLog.logError("WupBindingApi", "bindDevice: code = [" + errorCode + "], message = [" + errorMessage + "]");
        // Only the code is passed on; the message appears only in the log.
        callback.onError(errorCode);
    }
}
