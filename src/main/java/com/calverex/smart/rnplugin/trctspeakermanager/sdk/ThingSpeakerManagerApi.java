/*
 * The speaker's sign-in: init starts the TVS login SDK (LoginProxy) with the app's QQ id, once,
 * and keeps the QQ Music keys; a QQ Music login is a TVS login through QQ, whose answer comes back
 * as the panel activity's result (handleQQLogin). The listener gets the user's QQ openId and token.
 */
package com.calverex.smart.rnplugin.trctspeakermanager.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tencent.ai.tvs.LoginProxy;
import com.tencent.ai.tvs.core.account.TVSAuthDelegate;
import com.tencent.ai.tvs.core.common.TVSCallback;
import com.tencent.ai.tvs.env.ELoginPlatform;

import java.util.HashMap;
import java.util.Map;

public class ThingSpeakerManagerApi {
    public static boolean IS_INITED;
    public static String qqMusicAppId, qqMusicPrivateKey, qqMusicPublicKey;

    public static void init(Context context, String wxAppId, String qqAppId, String musicAppId, String privateKey, String publicKey) {
        LoginProxy proxy = LoginProxy.getInstance();
        if (!proxy.initialized) {
            proxy.registerApp(context, wxAppId, qqAppId, new TVSAuthDelegate());
        }
        qqMusicAppId = musicAppId;
        qqMusicPrivateKey = privateKey;
        qqMusicPublicKey = publicKey;
        IS_INITED = true;
    }

    public static void qqMusicLogin(Activity activity, String userInfoJson, QQAuthResultListener listener) {
        LoginProxy proxy = LoginProxy.getInstance();
        proxy.tvsLogin(ELoginPlatform.QQOpen, activity, new TVSCallback() {
            @Override
            public void onSuccess() {
                Map<String, Object> user = new HashMap<>();
                user.put("openId", proxy.tokenStore.openID);
                user.put("accessToken", proxy.tokenStore.accessToken);
                user.put("userInfo", userInfoJson);
                listener.onResult(true, user);
            }

            @Override
            public void onError(int code) {
                Map<String, Object> error = new HashMap<>();
                error.put("code", code);
                listener.onResult(false, error);
            }
        });
    }

    public static void handleQQLogin(int requestCode, int resultCode, Intent data) {
        LoginProxy.getInstance().handleQqActivityResult(requestCode, resultCode, data);
    }
}
