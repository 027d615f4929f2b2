/*
 * Handles the QQ Open SDK login info, the first step of QQ login after tvsLogin. It first syncs
 * the QQ nickname and avatar to the account server with setUserInfo; then LoginProxy$8 registers
 * the account and LoginProxy$9 stores the tokens and ends the login. A failure at any step ends
 * the login through notifyLoginError.
 */
package com.tencent.ai.tvs;

import com.tencent.ai.tvs.base.log.DMLog;
import com.tencent.ai.tvs.core.account.AccountInfoManager;
import com.tencent.ai.tvs.core.account.QqSdkProxy;
import com.tencent.ai.tvs.core.account.TVSUserInfo;
import com.tencent.ai.tvs.env.ELoginPlatform;

class LoginProxy$5 implements QqSdkProxy.LoginListener {
    public final LoginProxy proxy;

    LoginProxy$5(LoginProxy proxy) {
        this.proxy = proxy;
    }

    @Override
    public final void onLoginInfo(QqSdkProxy.LoginInfo loginInfo) {
        LoginProxy proxy = this.proxy;
        DMLog.logInfo("LoginProxy", "setUserInfoForQQOpenLogin: loginInfo = [" + loginInfo + "]");

        TVSUserInfo userInfo = new TVSUserInfo();
        userInfo.idType = 1;
        userInfo.nickName = loginInfo.nickName;
        userInfo.headImgUrl = loginInfo.headImgURL;

        ELoginPlatform platform = ELoginPlatform.QQOpen;
        // The QQOpen account id from AccountInfoManager is sent as appId, together with the openID
        // from the SDK login info.
        String appId = AccountInfoManager.getInstance().getAccountId(platform);
        String openID = loginInfo.openID;
        LoginProxy$8 callback = new LoginProxy$8(proxy, loginInfo);

        DMLog.logInfo("LoginProxy", "syncUserInfoInternal: platform = [" + platform
                + "], appId = [" + appId + "], openId = [" + openID + "], userInfo = [" + userInfo + "], callback = [" + callback + "]");
        proxy.accountApi.setUserInfo(platform, appId, openID, userInfo, callback);
    }

    @Override
    public final void onError(int code) {
        LoginProxy.notifyLoginError(proxy, code);
    }
}
