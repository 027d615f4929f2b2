/*
 * Stand-in for the QQ Open SDK's entry class (sign-in service, not served; its shrunk member
 * names a and e are kept as the project calls them). There is no QQ app here: login records the
 * activity and listener it was asked to use and registers the listener for the login request code
 * 11101, so the activity result LoginProxy gets back reaches it; e() clears the session.
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;

import com.tencent.connect.common.UIListenerManager;

public class Tencent {
    public final String appId;
    public final Context context;
    public String openId;
    public String accessToken;
    public Activity loginActivity;

    Tencent(String appId, Context context) {
        this.appId = appId;
        this.context = context;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId, context);
    }

    public int login(Activity activity, String scope, IUiListener listener) {
        loginActivity = activity;
        UIListenerManager.getInstance().a("action_login", listener);
        return 0;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public void setAccessToken(String accessToken, String expiresIn) {
        this.accessToken = accessToken;
    }

    /** Logout: drops the session. */
    public void e() {
        openId = null;
        accessToken = null;
    }

    /** Trace of an SDK call with its arguments. */
    public static void a(String method, Object... args) {
        StringBuilder sb = new StringBuilder(method);
        for (Object arg : args) {
            sb.append(' ').append(arg);
        }
        com.tencent.open.log.SLog.b("openSDK_LOG.Tencent", sb.toString());
    }
}
