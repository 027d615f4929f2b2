/*
 * Cloud requests of the speaker's QQ account: the QQ token the cloud keeps for the user.
 */
package com.calverex.smart.rnplugin.trctspeakermanager.sdk;

import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.rnplugin.trctspeakermanager.sdk.bean.AuthToken;

public class QQMusicBusiness extends Business {
    private static final String API_QQ_TOKEN_GET = "thing.m.speaker.qq.token.get";

    public void getQQToken(Business.ResultListener<AuthToken> listener) {
        asyncRequest(new ApiParams(API_QQ_TOKEN_GET, "1.0"), AuthToken.class, listener);
    }
}
