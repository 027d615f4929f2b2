/*
 * Turns the reply to a bound-account lookup into a TVSAccountInfo for a TVSCallback1. A transport
 * error or a nonzero retCode reports its code through onError. On success the account passed on
 * holds only the platform, app id and open id taken from acctInfo.
 */
package com.tencent.ai.tvs.core.binding.api;

import SmartService.GetBoundAcctByPushInfoResp;

import com.tencent.ai.tvs.base.log.DMLog;
import com.tencent.ai.tvs.base.wup.WupManager;
import com.tencent.ai.tvs.core.account.TVSAccountInfo;
import com.tencent.ai.tvs.core.common.TVSCallback1;
import com.tencent.ai.tvs.env.ELoginPlatform;

class BoundAccountCallback implements WupManager.WupOneOneCallback {
    /**
     * No constructor sets this field, so it must be assigned before a reply arrives.
     */
    public TVSCallback1 callback;
    @Override
    public void onSuccess(Object result) {
        GetBoundAcctByPushInfoResp response = (GetBoundAcctByPushInfoResp) result;

        if (response.retCode != 0) {
            DMLog.logError(
                    "WupBindingApi",
                    new StringBuilder()
                            .append("getBoundAccount: response.retCode = [").append(response.retCode).append("]")
                            .append(", response.errMsg = [").append(response.errMsg).append("]")
                            .toString()
            );

            callback.onError(response.retCode);
            return;
        }

        // acctInfo is read without a null check, so a successful response must include it.
        TVSAccountInfo accountInfo = new TVSAccountInfo();
        // The wire account type becomes an ELoginPlatform through fromInternalEnum.
        accountInfo.setPlatform(ELoginPlatform.fromInternalEnum(response.acctInfo.eAcctType));
        accountInfo.setAppId(response.acctInfo.strAcctAppId);
        accountInfo.setOpenID(response.acctInfo.strAcctId);

        DMLog.logInfo("WupBindingApi", "getBoundAccount: succeed");
        callback.onSuccess(accountInfo);
    }

    @Override
    public void onError(int errorCode, String errorMessage) {
        DMLog.logError("WupBindingApi", "getBoundAccount: code = [" + errorCode + "], message = [" + errorMessage + "]");
        callback.onError(errorCode);
    }

}
