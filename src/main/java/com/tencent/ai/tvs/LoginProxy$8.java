/*
 * Second step of QQ login, run after the user info sync succeeds. It registers the QQ account with
 * manageAccount using the openID and access token from the SDK login info, which it carries on
 * into LoginProxy$9. A failed sync ends the login through notifyLoginError without calling
 * manageAccount.
 */
package com.tencent.ai.tvs;

import com.tencent.ai.tvs.base.log.DMLog;
import com.tencent.ai.tvs.core.account.QqSdkProxy;
import com.tencent.ai.tvs.core.common.TVSCallback;
import com.tencent.ai.tvs.env.ELoginPlatform;

class LoginProxy$8 implements TVSCallback {
    public final LoginProxy proxy;
    public final QqSdkProxy.LoginInfo loginInfo;

    LoginProxy$8(LoginProxy proxy, QqSdkProxy.LoginInfo loginInfo) {
        this.proxy = proxy;
        this.loginInfo = loginInfo;
    }

    @Override
    public final void onSuccess() {
        LoginProxy proxy = this.proxy;
        QqSdkProxy.LoginInfo loginInfo = this.loginInfo;
        DMLog.logInfo("LoginProxy", "manageAcctForQQOpenLogin: loginInfo = [" + loginInfo + "]");
        proxy.accountApi.manageAccount(ELoginPlatform.QQOpen, true, loginInfo.openID, loginInfo.accessToken, null, null,
                new LoginProxy$9(proxy, loginInfo));
    }

    @Override
    public final void onError(int code) {
        LoginProxy.notifyLoginError(this.proxy, code);
    }
}
