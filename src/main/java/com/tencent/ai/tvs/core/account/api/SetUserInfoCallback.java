/*
 * Reports the outcome of a setUserInfo request to a TVSCallback: transport errors and non-zero
 * server retCodes become onError, and retCode 0 becomes onSuccess.
 */
package com.tencent.ai.tvs.core.account.api;

import SmartService.SetUserInfoResp;

import com.tencent.ai.tvs.base.log.DMLog;
import com.tencent.ai.tvs.base.wup.WupManager;
import com.tencent.ai.tvs.core.common.TVSCallback;

class SetUserInfoCallback implements WupManager.WupOneOneCallback {
    private static final String TAG = "WupAuthApi";

    private final TVSCallback callback;

    SetUserInfoCallback(final TVSCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onError(int errorCode, String message) {
        DMLog.logError(TAG, "setUserInfo: code = [" + errorCode + "], message = [" + message + "]");
        // The WUP error code goes to the caller unchanged.
        callback.onError(errorCode);
    }

    @Override
    public void onSuccess(Object data) {
        SetUserInfoResp response = (SetUserInfoResp) data;
        if (response.retCode != 0) {
            DMLog.logError(TAG, "setUserInfo: response.retCode = [" + response.retCode
                    + "], response.errMsg = [" + response.errMsg + "]");
            // The server's own retCode is handed to the caller rather than a fixed code, so a
            // retCode of 5 arrives as onError(5).
            callback.onError(response.retCode);
        } else {
            DMLog.logInfo(TAG, "setUserInfo: succeed");
            callback.onSuccess();
        }
    }
}
