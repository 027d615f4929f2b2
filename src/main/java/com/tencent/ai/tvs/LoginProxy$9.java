/*
 * Final step of QQ login. It stores the TVS id from the server result together with the openID,
 * access token and expiry from the QQ SDK login info, while the refresh token argument is a fixed
 * string. The profile keeps the SDK avatar, nickname and sex plus the server's phone number. Then
 * notifyLoginSuccess answers the caller, and errors go to notifyLoginError.
 */
package com.tencent.ai.tvs;

import com.tencent.ai.tvs.core.account.QqSdkProxy;
import com.tencent.ai.tvs.core.common.ManageAcctResult;
import com.tencent.ai.tvs.core.common.TVSCallback1;

class LoginProxy$9 implements TVSCallback1<ManageAcctResult> {
    public final LoginProxy proxy;
    public final QqSdkProxy.LoginInfo loginInfo;

    LoginProxy$9(LoginProxy proxy, QqSdkProxy.LoginInfo loginInfo) {
        this.proxy = proxy;
        this.loginInfo = loginInfo;
    }

    @Override
    public final void onSuccess(ManageAcctResult accountCenterAuthPack) {
        this.proxy.tokenStore.writeQqOpenInfo(
                accountCenterAuthPack.tvsID
                , this.loginInfo.openID
                , this.loginInfo.accessToken
                , "refreshToken"
                , this.loginInfo.expireTime);

        this.proxy.profileStore.writeUserInfo(this.loginInfo.headImgURL
                , this.loginInfo.nickName
                , this.loginInfo.sex
                , accountCenterAuthPack.phoneNumber);
        LoginProxy.notifyLoginSuccess(this.proxy);
    }

    @Override
    public final void onError(int code) {
        LoginProxy.notifyLoginError(this.proxy, code);
    }
}
