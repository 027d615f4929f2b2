/*
 * Bridges the WeChat SDK login back into LoginProxy. A received auth code goes to the account
 * server through manageAccount for the WX platform, with only the code filled in and LoginProxy$6
 * handling the answer, while any SDK error ends the pending login through notifyLoginError.
 */
package com.tencent.ai.tvs;

import com.tencent.ai.tvs.base.log.DMLog;
import com.tencent.ai.tvs.core.account.WxSdkProxy;
import com.tencent.ai.tvs.env.ELoginPlatform;

class LoginProxy$4 implements WxSdkProxy.LoginCallback {
    public final LoginProxy proxy;

    LoginProxy$4(LoginProxy proxy) {
        this.proxy = proxy;
    }

    @Override
    public final void onCodeReceived(String code) {
        LoginProxy proxy = this.proxy;
        DMLog.logInfo("LoginProxy", "manageAcctForWXLogin: code = [[MASKED]]");
        proxy.accountApi.manageAccount(ELoginPlatform.WX, true, null, null, null, code, new LoginProxy$6(proxy));
    }

    @Override
    public final void onError(int code) {
        LoginProxy.notifyLoginError(proxy, code);
    }
}
