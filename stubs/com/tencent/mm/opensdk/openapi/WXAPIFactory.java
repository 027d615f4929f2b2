/*
 * Stand-in for the WeChat Open SDK's api factory (sign-in service, not served). There is no WeChat
 * app here: the api records the requests it is asked to send (sentRequests) and reports WeChat as
 * not installed. handleIntent reads an auth answer the way WeChat returns it to WXEntryActivity
 * (extras _wxapi_command_type 1, _wxapi_baseresp_errcode, _wxapi_sendauth_resp_token and
 * _wxapi_sendauth_resp_state) and hands it to the handler.
 */
package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import java.util.ArrayList;
import java.util.List;

public final class WXAPIFactory {
    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new Api(appId);
    }

    public static final class Api implements IWXAPI {
        public String appId;
        public boolean registered;
        public final List<BaseReq> sentRequests = new ArrayList<>();

        Api(String appId) {
            this.appId = appId;
        }

        @Override
        public boolean registerApp(String appId) {
            this.appId = appId;
            registered = true;
            return true;
        }

        @Override
        public void unregisterApp() {
            registered = false;
        }

        @Override
        public boolean sendReq(BaseReq req) {
            if (!registered) {
                return false;
            }
            sentRequests.add(req);
            return true;
        }

        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            if (intent == null || handler == null || intent.getIntExtra("_wxapi_command_type", 0) != 1) {
                return false;
            }
            SendAuth.Resp resp = new SendAuth.Resp();
            resp.errCode = intent.getIntExtra("_wxapi_baseresp_errcode", 0);
            resp.errStr = intent.getStringExtra("_wxapi_baseresp_errstr");
            resp.code = intent.getStringExtra("_wxapi_sendauth_resp_token");
            resp.state = intent.getStringExtra("_wxapi_sendauth_resp_state");
            handler.onResp(resp);
            return true;
        }

        @Override
        public boolean isWXAppInstalled() {
            return false;
        }
    }
}
