/*
 * Completes a WeChat login. On success every token field, including the union id, and the whole
 * profile are taken from the account server result and stored. Only then is notifyLoginSuccess
 * called, so the caller already sees a logged-in state. On error the code goes to notifyLoginError
 * and nothing is stored.
 */
package com.tencent.ai.tvs;

import com.tencent.ai.tvs.core.common.ManageAcctResult;
import com.tencent.ai.tvs.core.common.TVSCallback1;

class LoginProxy$6 implements TVSCallback1<ManageAcctResult> {
    public final LoginProxy proxy;

    LoginProxy$6(LoginProxy proxy) {
        this.proxy = proxy;
    }

    @Override
    public final void onSuccess(ManageAcctResult accountCenterAuthPack) {
        this.proxy.tokenStore.writeWxInfo(
                accountCenterAuthPack.tvsID
                , accountCenterAuthPack.openID
                , accountCenterAuthPack.accessToken
                , accountCenterAuthPack.refreshToken
                , accountCenterAuthPack.expireTime
                , accountCenterAuthPack.unionID);

        this.proxy.profileStore.writeUserInfo(accountCenterAuthPack.headImgUrl
                , accountCenterAuthPack.nickname
                , accountCenterAuthPack.sex, accountCenterAuthPack.phoneNumber);
        LoginProxy.notifyLoginSuccess(this.proxy);
    }

    @Override
    public final void onError(int code) {
        LoginProxy.notifyLoginError(this.proxy, code);
    }
}
