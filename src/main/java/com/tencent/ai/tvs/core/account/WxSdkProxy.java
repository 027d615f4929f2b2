/*
 * Bridges WeChat auth to a LoginCallback. init stores the callback and creates and registers
 * wxApi. eventHandler later turns a WeChat auth response into onCodeReceived with the code, or
 * onError with WeChat's errCode. When the WeChat SDK classes are absent, wxApi stays null.
 */
package com.tencent.ai.tvs.core.account;

import android.content.Context;

import com.tencent.ai.tvs.base.log.DMLog;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Holds the WeChat Open SDK api of the login SDK. LoginProxy sends the auth request through wxApi;
 * WXEntryActivity hands WeChat's answer to eventHandler, which passes an auth code (or the error)
 * on to the LoginCallback given at init.
 */
public final class WxSdkProxy {
    private static final String TAG = "WxSdkProxy";

    public interface LoginCallback {
        void onCodeReceived(String code);

        void onError(int code);
    }

    public static class SingletonHolder {
        public static final WxSdkProxy INSTANCE = new WxSdkProxy();
    }

    public IWXAPI wxApi;
    public LoginCallback loginCallback;

    public final IWXAPIEventHandler eventHandler = new IWXAPIEventHandler() {
        @Override
        public void onReq(BaseReq req) {
            DMLog.logInfo(TAG, "onReq: req = [" + req + "]");
        }

        @Override
        public void onResp(BaseResp resp) {
            DMLog.logInfo(TAG, "onResp: errCode = [" + resp.errCode + "]");
            // Responses that are not auth responses, and any response that arrives before a
            // callback is set, are logged and ignored.
            if (loginCallback == null || !(resp instanceof SendAuth.Resp)) {
                return;
            }
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                loginCallback.onCodeReceived(((SendAuth.Resp) resp).code);
            } else {
                loginCallback.onError(resp.errCode);
            }
        }
    };

    public static WxSdkProxy getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public void init(Context context, String appId, LoginCallback callback) {
        DMLog.logInfo(TAG, "registerApp: appID = [" + appId + "]");
        // The callback is stored before the SDK calls, so it is set even when those calls fail.
        loginCallback = callback;
        try {
            wxApi = WXAPIFactory.createWXAPI(context, appId, true);
            wxApi.registerApp(appId);
        } catch (NoClassDefFoundError e) {
            DMLog.logWarn(TAG, "registerApp: no WeChat SDK dependency");
            wxApi = null;
        }
    }
}
