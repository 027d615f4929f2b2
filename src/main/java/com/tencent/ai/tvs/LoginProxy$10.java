/*
 * Completes the QQ Open refresh started from verifyTvsToken. On success it rewrites the account
 * record with the result's TVS id and the profile with the result's phone number, logs the new
 * account state and answers the caller's own callback. Errors are logged and forwarded unchanged.
 * pendingCallback is never touched, so a login in progress is unaffected.
 */
package com.tencent.ai.tvs;

import androidx.annotation.NonNull;

import com.tencent.ai.tvs.base.log.DMLog;
import com.tencent.ai.tvs.core.account.impl.AccountInfoManagerImpl;
import com.tencent.ai.tvs.core.account.impl.UserInfoManagerImpl;
import com.tencent.ai.tvs.core.common.ManageAcctResult;
import com.tencent.ai.tvs.core.common.TVSCallback;
import com.tencent.ai.tvs.core.common.TVSCallback1;

class LoginProxy$10 implements TVSCallback1<ManageAcctResult> {
    public final LoginProxy proxy;
    public final TVSCallback callback;

    LoginProxy$10(LoginProxy proxy, @NonNull TVSCallback callback) {
        this.proxy = proxy;
        this.callback = callback;
    }

    @Override
    public final void onSuccess(ManageAcctResult result) {
        DMLog.logInfo("LoginProxy", "manageAcctForQQOpenRefresh: result = [" + result + "]");

        // keep the stored QQ token and user info, only the TVS id and phone number come from the result
        AccountInfoManagerImpl tokenStore = this.proxy.tokenStore;
        // The tokenStore fields are read as arguments before writeQqOpenInfo runs, so their
        // current values are written back as they are.
        tokenStore.writeQqOpenInfo(
                result.tvsID
                , tokenStore.openID
                , tokenStore.accessToken
                , tokenStore.refreshToken
                , tokenStore.expireTime);

        UserInfoManagerImpl profileStore = this.proxy.profileStore;
        profileStore.writeUserInfo(profileStore.headImgUrl
                , profileStore.nickname
                , profileStore.sex
                , result.phoneNumber);
        DMLog.logAccountInfo(this.proxy.tokenStore.buildAccountInfo());
        this.callback.onSuccess();
    }

    @Override
    public final void onError(int code) {
        DMLog.logError("LoginProxy", "manageAcctForQQOpenRefresh: code = [" + code + "]");
        this.callback.onError(code);
    }
}
