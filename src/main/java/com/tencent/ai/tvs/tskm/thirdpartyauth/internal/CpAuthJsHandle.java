/*
 * Serves two web-page actions for third-party provider authorization and answers each through the
 * web controller's JS callback with a status code, a JSON string and the request id. The page's
 * data.cp value selects a registered CpAuthAgent. The agent either reports whether the provider
 * app is installed or, after device and install checks, fetches a credential. That credential and
 * a CpConfiguration fill an account-binding request sent through CpTskmClient, and the result
 * comes back through SuccessCallbackAdapter. Replies use code 0 for success, 1 for an unregistered
 * provider or bad input, 2 for a missing app, 6 for a binding error, or the agent's own error
 * code.
 */
package com.tencent.ai.tvs.tskm.thirdpartyauth.internal;

import com.tencent.ai.tvs.base.util.Validator;
import com.tencent.ai.tvs.core.common.TVSCallback;
import com.tencent.ai.tvs.core.common.TVSDevice;
import com.tencent.ai.tvs.tskm.TVSTSKM;
import com.tencent.ai.tvs.tskm.TVSThirdPartyAuth;
import com.tencent.ai.tvs.tskm.internal.TskmBaseClient;
import com.tencent.ai.tvs.tskm.thirdpartyauth.CpAuthAgent;
import com.tencent.ai.tvs.tskm.thirdpartyauth.CpConfiguration;
import com.tencent.ai.tvs.tskm.thirdpartyauth.CpCredential;
import com.tencent.ai.tvs.tskm.thirdpartyauth.ThirdPartyCp;
import com.tencent.ai.tvs.web.tms.JsHandle;
import com.tencent.ai.tvs.web.tms.WebControllerAgent;

import org.json.JSONException;
import org.json.JSONObject;


public class CpAuthJsHandle implements JsHandle {

    @Override
    public final boolean handle(String action, JSONObject data,
                     final WebControllerAgent webController) {
        // optString returns an empty string for an absent key, so callback and requestId are never
        // null.
        final String callback = data.optString("callback");
        final String requestId = data.optString("id");
        ThirdPartyCp cp = null;
        try {
            // Only "qq_music" maps to a provider. Any other value, or a missing data or cp field
            // (JSONException), leaves cp null.
            String cpKey = data.getJSONObject("data").getString("cp");
            if ("qq_music".equals(cpKey)) {
                cp = ThirdPartyCp.QQ_MUSIC;
            }
        } catch (JSONException ignored) {

        }
        // When no agent is registered for cp, agent is null and both actions reply with code 1.
        final CpAuthAgent agent = TVSThirdPartyAuth.cpAuthAgents.get(cp);

        if ("checkCpAppInstallation".equals(action)) {
            if (agent == null) {
                webController.sendCallback(callback,
                                1,
                                buildDisplayMessage("CP未注册").toString(),
                                requestId);
                return true;
            }

            // The reply payload is, for example, {"installed":true}.
            boolean installed = agent.checkCpAppInstallation();
            JSONObject json = new JSONObject();
            try {
                json.put("installed", installed);
            } catch (JSONException ignored) {
            }
            webController.sendCallback(callback, 0, json.toString(), requestId);
            return true;
        } else if ("thirdPartyCpAuth".equals(action)) {
            if (agent == null) {
                webController.sendCallback(callback,
                                1,
                                buildDisplayMessage("CP未注册").toString(),
                                requestId);
                return true;
            }

            // The device is checked here because its productID and dsn later key the binding
            // client.
            final com.tencent.ai.tvs.core.common.TVSDevice tvsDevice = webController.getDevice();
            if (!Validator.isValidDevice(tvsDevice)) {
                webController.sendCallback(callback, 1,
                                buildDisplayMessage("设备信息为空或不合法")
                                        .toString(), requestId);
                return true;
            }

            // A missing app replies with code 2 and an empty displayMessage, then sends the user
            // to the download page.
            if (!agent.checkCpAppInstallation()) {
                webController.sendCallback(callback, 2,
                                buildDisplayMessage("").toString(),
                                requestId);
                agent.jumpToAppDownload();
                return true;
            }

            // The credential arrives asynchronously. handle returns true at once, and the page
            // gets its reply later from one of these callbacks.
            agent.requestCpAuthCredential(new CpAuthAgent.ThirdPartyAuthCallback() {
                @Override
                public void onSuccess(CpCredential credential) {
                    CpConfiguration config = null;
                    // Only QQ_MUSIC credentials yield a configuration, built with the credential's
                    // appId. Any other provider replies with code 1.
                    if (credential.cp == ThirdPartyCp.QQ_MUSIC) {
                        config = new CpConfiguration(credential.appId);
                    }
                    if (config == null) {
                        webController.sendCallback(callback, 1,
                                        buildDisplayMessage("CP未配置")
                                                .toString(), requestId);
                        return;
                    }

                    // The binding client is created per credential from the device checked
                    // earlier.
                    TskmBaseClient client = new CpTskmClient(tvsDevice.productID,
                                                             tvsDevice.dsn);
                    TVSCallback tvsCb = new TVSCallback() {
                        @Override
                        public void onSuccess() {
                            webController.sendCallback(callback, 0,
                                            "{}", requestId);
                        }

                        @Override
                        public void onError(int errorCode) {
                            // For example, errorCode 5 yields displayMessage "错误：5" with reply
                            // code 6.
                            String detailedMessage = "错误：" + errorCode;
                            webController.sendCallback(callback,
                                            6,
                                            buildDisplayMessage(detailedMessage)
                                                    .toString(),
                                            requestId);
                        }
                    };
                    // 账号绑定请求
                    JSONObject request = new JSONObject();
                    // The result is
                    // {"operType":"account_binding","state":"Enable","skillId":...,"accountBaseInfo":{acctType,tokenType,appId,acctId,accessToken}}.
                    // The configuration supplies the first three account fields and the credential
                    // the last two.
                    try {
                        request.put("operType", "account_binding");
                        request.put("state", "Enable");
                        request.put("skillId", config.skillId);
                        JSONObject accountInfo = new JSONObject();
                        accountInfo.put("acctType", config.acctType);
                        accountInfo.put("tokenType", config.tokenType);
                        accountInfo.put("appId", config.appId);
                        accountInfo.put("acctId", credential.acctId);
                        accountInfo.put("accessToken", credential.accessToken);
                        request.put("accountBaseInfo", accountInfo);
                    } catch (JSONException ignored) {
                    }
                    // SuccessCallbackAdapter discards the response body, so only success or an
                    // error code reaches tvsCb.
                    client.requestAccess("tsk_oauth",
                             "account_binding",
                             request.toString(),
                             new TVSTSKM.TSKMCallback() {
                                 final SuccessCallbackAdapter adapter = new SuccessCallbackAdapter(tvsCb);

                                 @Override
                                 public void onResult(int code, String result) {
                                     if (code != 0) {
                                         adapter.onError(code);
                                     } else {
                                         adapter.onSuccess(result);
                                     }
                                 }
                             });
                }

                @Override
                public void onFailure(int error, String description) {
                    // The agent's own error code and description go to the page unchanged.
                    webController.sendCallback(callback, error,
                                    buildDisplayMessage(description)
                                            .toString(), requestId);
                }
            });

            return true;
        }
        // Any other action returns false, meaning this handle did not process it.
        return false;
    }

    /**
     * Wraps a message as {"displayMessage": message}. Every failure reply uses this shape.
     */
    public final JSONObject buildDisplayMessage(String message) {
        JSONObject json = new JSONObject();
        try {
            json.put("displayMessage", message);
        } catch (JSONException e) {
        }
        return json;
    }
}
