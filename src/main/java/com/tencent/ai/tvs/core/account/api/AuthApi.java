/*
 * Account-server operations, each reporting through a callback: a QQ login with openid and token,
 * and a refresh whose success carries a ManageAcctResult. It also sets profile data for an account
 * identified by platform, app id and account id.
 */
package com.tencent.ai.tvs.core.account.api;

import com.tencent.ai.tvs.core.account.TVSUserInfo;
import com.tencent.ai.tvs.core.common.ManageAcctResult;
import com.tencent.ai.tvs.core.common.TVSCallback;
import com.tencent.ai.tvs.core.common.TVSCallback1;
import com.tencent.ai.tvs.env.ELoginPlatform;

/**
 * The account server's calls (WupAuthApi sends them over WUP).
 */
public interface AuthApi {
    void loginWithQQ(String openId, String accessToken, TVSCallback callback);

    void refresh(TVSCallback1<ManageAcctResult> callback);

    void setUserInfo(ELoginPlatform loginPlatform, String accountAppId, String accountId, TVSUserInfo userInfo,
                     TVSCallback callback);
}
