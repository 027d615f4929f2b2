/*
 * Turns the QQ Open SDK's UI callbacks into a single LoginListener outcome. handleLoginRequest
 * either fails at once when no Tencent instance is set, or starts the login with uiListener.
 * uiListener then turns completion, error or cancel into onLoginInfo or onError. Both public
 * fields are read when a callback arrives, not when the login starts.
 */
package com.tencent.ai.tvs.core.account;

import android.app.Activity;

import com.tencent.ai.tvs.base.log.DMLog;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

/**
 * Holds the QQ Open SDK instance of the login SDK. handleLoginRequest opens QQ's auth page; its
 * answer (LoginProxy.handleQqActivityResult hands it to uiListener) becomes a LoginInfo for the
 * LoginListener that LoginProxy set, or an error code.
 */
public final class QqSdkProxy {
    private static final String TAG = "QqSdkProxy";

    public interface LoginListener {
        void onLoginInfo(LoginInfo loginInfo);

        void onError(int code);
    }

    /** What QQ's login answer carries: openid, token, its expiry, and the user's profile. */
    public static class LoginInfo {
        public String openID;
        public String accessToken;
        public long expireTime;
        public String nickName = "";
        public String headImgURL = "";
        public int sex = -1;

        @Override
        public String toString() {
            return "LoginInfo{openID='" + openID + "', expireTime=" + expireTime + ", nickName='" + nickName
                    + "', headImgURL='" + headImgURL + "', sex=" + sex + '}';
        }
    }

    public static class SingletonHolder {
        public static final QqSdkProxy INSTANCE = new QqSdkProxy();
    }

    public Tencent tencent;
    public LoginListener loginListener;

    public final IUiListener uiListener = new IUiListener() {
        @Override
        public void onComplete(Object response) {
            DMLog.logInfo(TAG, "onComplete");
            if (loginListener == null) {
                return;
            }
            // A response that is not a JSONObject is treated as an empty object, so it ends in the
            // missing-credential error below.
            JSONObject json = response instanceof JSONObject ? (JSONObject) response : new JSONObject();
            LoginInfo info = new LoginInfo();
            info.openID = json.optString("openid");
            info.accessToken = json.optString("access_token");
            // expires_in is in seconds and becomes an absolute epoch-millisecond time. For
            // example, a login at 1,000,000 ms with expires_in 7200 gives 1,000,000 + 7,200,000 =
            // 8,200,000. A missing value counts as 0, so the token expires at once.
            info.expireTime = System.currentTimeMillis() + json.optLong("expires_in") * 1000L;
            info.nickName = json.optString("nickname");
            info.headImgURL = json.optString("figureurl_qq_2");
            if (json.has("gender")) {
                // sex becomes 0 for the one gender string matched here and 1 for any other value.
                // It stays -1 only when the key is absent.
                info.sex = "\u7537".equals(json.optString("gender")) ? 0 : 1;
            }
            // optString gives an empty string for absent keys, so this also catches a missing
            // openid or token. The Tencent instance is updated only after this check passes.
            if (info.openID.isEmpty() || info.accessToken.isEmpty()) {
                loginListener.onError(-233002);
                return;
            }
            if (tencent != null) {
                tencent.setOpenId(info.openID);
                tencent.setAccessToken(info.accessToken, json.optString("expires_in"));
            }
            loginListener.onLoginInfo(info);
        }

        @Override
        public void onError(UiError error) {
            DMLog.logError(TAG, "onError: code = [" + error.errorCode + "]");
            if (loginListener != null) {
                loginListener.onError(error.errorCode);
            }
        }

        @Override
        public void onCancel() {
            DMLog.logInfo(TAG, "onCancel");
            if (loginListener != null) {
                // A cancelled login reaches the listener as an error with its own code, since the
                // listener has no cancel callback.
                loginListener.onError(-233003);
            }
        }
    };

    public static QqSdkProxy getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public void handleLoginRequest(Activity activity) {
        DMLog.logInfo(TAG, "sendLoginReq: activity = [" + activity + "]");
        if (tencent == null) {
            DMLog.logWarn(TAG, "sendLoginReq: no QQOpen SDK dependency");
            if (loginListener != null) {
                loginListener.onError(-233001);
            }
            return;
        }
        tencent.login(activity, "all", uiListener);
    }
}
