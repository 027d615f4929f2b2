/*
 * Handles the WeChat token refresh started by verifyTvsToken. On success the whole stored WeChat
 * account and profile are overwritten from the refresh result, exactly as after a login; the new
 * state is then logged and the caller's own callback is answered, leaving pendingCallback alone.
 * On error the code is logged and forwarded.
 */
package com.tencent.ai.tvs;

import androidx.annotation.NonNull;

import com.tencent.ai.tvs.base.log.DMLog;
import com.tencent.ai.tvs.core.common.ManageAcctResult;
import com.tencent.ai.tvs.core.common.TVSCallback;
import com.tencent.ai.tvs.core.common.TVSCallback1;

class LoginProxy$7 implements TVSCallback1<ManageAcctResult> {
    public final LoginProxy proxy;
    public final TVSCallback callback;

    LoginProxy$7(LoginProxy proxy, @NonNull TVSCallback callback) {
        this.proxy = proxy;
        this.callback = callback;
    }

    @Override
    public final void onSuccess(ManageAcctResult result) {
        DMLog.logInfo("LoginProxy", "manageAcctForWXRefresh: result = [" + result + "]");
        this.proxy.tokenStore.writeWxInfo(
                result.tvsID
                , result.openID
                , result.accessToken
                , result.refreshToken
                , result.expireTime
                , result.unionID);

        this.proxy.profileStore.writeUserInfo(result.headImgUrl
                , result.nickname
                , result.sex, result.phoneNumber);
        DMLog.logAccountInfo(this.proxy.tokenStore.buildAccountInfo());
        this.callback.onSuccess();
    }

    @Override
    public final void onError(int code) {
        DMLog.logError("LoginProxy", "manageAcctForWXRefresh: code = [" + code + "]");
        this.callback.onError(code);
    }
}
