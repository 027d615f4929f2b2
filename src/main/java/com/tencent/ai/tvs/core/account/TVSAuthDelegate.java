/*
 * Implements AuthDelegate by forwarding to a LoginProxy, and runs QQ login through
 * QQLoginActivity. tvsQQOpenLogin takes a fresh request ID, registers a QQLoginCallback under it
 * in a static map, and starts the activity with that ID. The activity then calls
 * onQQLoginActivityCreate, which starts the login with that activity, and onQQLoginActivityResult,
 * which passes the result to the proxy. The map is static because the activity has no reference to
 * this instance; the counter is shared by all instances. The other methods read token and profile
 * state from the proxy, or hand login, logout and verification to it.
 */
package com.tencent.ai.tvs.core.account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tencent.ai.tvs.LoginProxy;
import com.tencent.ai.tvs.base.log.DMLog;
import com.tencent.ai.tvs.base.report.ExceptionReport;
import com.tencent.ai.tvs.base.report.NewReportManager;
import com.tencent.ai.tvs.core.account.impl.UserInfoManagerImpl;
import com.tencent.ai.tvs.core.common.TVSCallback;
import com.tencent.ai.tvs.env.ELoginPlatform;

import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Authentication
 * About QQ/WX login and user profile Information
 */
public class TVSAuthDelegate implements AuthDelegate {

    private static final String TAG = "TVSAuthDelegate";

    private static final Map<Integer, QQLoginCallback> callbacks = new TreeMap<Integer, QQLoginCallback>();

    /**
     * The counter starts at 0 and is read with incrementAndGet, so the first ID is 1;
     * QQLoginActivity rejects IDs below 0.
     */
    private static final AtomicInteger requestIdCounter = new AtomicInteger(0);

    private final LoginProxy loginProxy;

    /**
     * The context argument is not kept; startActivity later uses loginProxy.context instead.
     */
    public TVSAuthDelegate(Context context, LoginProxy loginProxy) {
        this.loginProxy = loginProxy;
    }

    public TVSAuthDelegate() {
        loginProxy = LoginProxy.getInstance();
    }

    public static void onQQLoginActivityResult(int reqId, int requestCode, int resultCode, Intent data) {
        DMLog.logInfo(TAG, "onQQLoginActivityResult: reqId = [" + reqId + "], requestCode = [" + requestCode
                           + "], resultCode = [" + resultCode + "]");
        // A lookup miss, such as an ID that was never registered, is reported with code 20008
        // instead of throwing.
        QQLoginCallback callback = callbacks.remove(reqId);
        if (callback != null) {
            callback.onActivityResult(requestCode, resultCode, data);
        } else {
            NewReportManager.getInstance().send(new ExceptionReport(20008,
                    "TVSAuthDelegate#onQQLoginActivityResult: callback not found"));
        }
    }

    public static void onQQLoginActivityCreate(int reqId, Activity activity) {
        DMLog.logInfo(TAG, "onQQLoginActivityCreate: reqId = [" + reqId + "], activity = [" + activity + "]");
        QQLoginCallback callback = callbacks.get(reqId);
        if (callback != null) {
            callback.onActivityCreated(activity);
        } else {
            NewReportManager.getInstance().send(new ExceptionReport(20008,
                    "TVSAuthDelegate#onQQLoginActivityCreate: callback not found"));
        }
    }

    private static void addQQLoginCallback(int reqId, QQLoginCallback callback) {
        DMLog.logInfo(TAG, "addQQLoginActivityCallback: reqId = [" + reqId + "], callback = [" + callback + "]");
        callbacks.put(reqId, callback);
    }

    @Override
    public TVSAccountInfo getAccountInfo() {
        DMLog.logInfo(TAG, "getAccountInfo");
        return loginProxy.tokenStore.buildAccountInfo();
    }

    @Override
    public TVSUserInfo getUserInfo() {
        DMLog.logInfo(TAG, "getUserInfo");
        LoginProxy loginProxy = this.loginProxy;
        UserInfoManagerImpl profileStore = loginProxy.profileStore;
        TVSUserInfo info = new TVSUserInfo();
        info.nickName = profileStore.nickname;
        info.headImgUrl = profileStore.headImgUrl;
        // idType is 0 only when the token store's platform is WX; any other value, including null,
        // gives 1.
        info.idType = loginProxy.tokenStore.platform == ELoginPlatform.WX ? 0 : 1;
        info.phoneNumber = profileStore.phoneNumber;
        info.sex = profileStore.sex;
        return info;
    }

    @Override
    public void tvsLogout() {
        DMLog.logInfo(TAG, "tvsLogout");
        loginProxy.logout();
    }

    @Override
    public void tvsQQOpenLogin(final TVSCallback callback) {
        DMLog.logInfo(TAG, "tvsQQOpenLogin: callback = [" + callback + "]");
        // Each login gets a new ID; for example, the third call across all instances uses 3, so a
        // later request doesn't overwrite an earlier pending callback.
        final int reqId = requestIdCounter.incrementAndGet();
        // The callback has to be registered before startActivity, because the activity looks it up
        // in onCreate.
        addQQLoginCallback(reqId, new QQLoginCallback() {

            @Override
            public void onActivityCreated(Activity activity) {
                loginProxy.tvsLogin(ELoginPlatform.QQOpen, activity, callback);
            }

            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                loginProxy.handleQqActivityResult(requestCode, resultCode, data);
            }
        });

        Intent intent = new Intent(loginProxy.context, QQLoginActivity.class);
        intent.putExtra("REQ_ID", reqId);
        // NEW_TASK is set because the start goes through loginProxy.context, which need not be an
        // Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        loginProxy.context.startActivity(intent);
    }

    @Override
    public void tvsQQTokenVerify(TVSCallback callback) {
        DMLog.logInfo(TAG, "tvsQQTokenVerify: callback = [" + callback + "]");
        loginProxy.verifyTvsToken(callback);
    }

    @Override
    public void tvsSetPhoneNumber(String phoneNumber) {
        DMLog.logInfo(TAG, "tvsSetPhoneNumber: phoneNumber = [" + phoneNumber + "]");
        // This only updates the in-memory profile field.
        loginProxy.profileStore.phoneNumber = phoneNumber;
    }

    @Override
    public void tvsWXLogin(TVSCallback callback) {
        DMLog.logInfo(TAG, "tvsWXLogin: callback = [" + callback + "]");
        // WX login passes no activity, unlike the QQ path, which passes the hosting activity.
        loginProxy.tvsLogin(ELoginPlatform.WX, null, callback);
    }

    @Override
    public void tvsWXTokenRefresh(TVSCallback callback) {
        DMLog.logInfo(TAG, "tvsWXTokenRefresh: callback = [" + callback + "]");
        // Refresh uses the same verifyTvsToken call as tvsQQTokenVerify.
        loginProxy.verifyTvsToken(callback);
    }

    public interface QQLoginCallback {
        void onActivityCreated(Activity activity);

        void onActivityResult(int requestCode, int resultCode, Intent data);
    }
}
