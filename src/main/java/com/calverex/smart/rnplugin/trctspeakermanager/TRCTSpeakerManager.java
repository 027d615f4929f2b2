/*
 * Exposes QQ and QQ Music account login to React Native JavaScript under the module name
 * TYRCTSpeakerManager, plus a speakerScheme constant. Both doQQMusicLogin and getAuthToken first
 * call initSpeakerManager, which sets up ThingSpeakerManagerApi once per process from app id and
 * key values. doQQMusicLogin shows a full-page loading view and starts the SDK login. It also
 * registers an activity listener that hands each activity result back to the SDK, which then
 * reports through QQAuthResultListener. getAuthToken fetches a token from the server, lets values
 * cached in LoginProxy override it, verifies the pair through LoginProxy and returns the result to
 * JavaScript.
 */
package com.calverex.smart.rnplugin.trctspeakermanager;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.facebook.react.bridge.ActivityEventListener;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;
import com.tencent.ai.tvs.LoginProxy;
import com.tencent.ai.tvs.core.common.TVSCallback;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.android.thirdparty.duck.ThirdPartyTool;
import com.calverex.smart.panel.base.utils.TRCTCommonUtil;
import com.calverex.smart.rnplugin.trctspeakermanager.sdk.QQAuthResultListener;
import com.calverex.smart.rnplugin.trctspeakermanager.sdk.QQMusicBusiness;
import com.calverex.smart.rnplugin.trctspeakermanager.sdk.ThingSpeakerManagerApi;
import com.calverex.smart.rnplugin.trctspeakermanager.sdk.bean.AuthToken;
import com.calverex.smart.social.login_base.keyutils.QQLoginKeyUtils;
import com.calverex.smart.uispecs.component.ProgressUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Every JavaScript entry point answers through React Native Callbacks, and each path invokes at
 * most one callback. Some paths invoke none, so JavaScript must not rely on always getting an
 * answer.
 */
public class TRCTSpeakerManager extends ReactContextBaseJavaModule implements ITRCTSpeakerManagerSpec {
    public static final String TAG = "TRCTSpeakerManager";
    // guards against invoking the success callback more than once per login
    public boolean successCallOnce = false;
    private ActivityEventListener qqLoginListener;

    public TRCTSpeakerManager(ReactApplicationContext reactApplicationContext) {
        super(reactApplicationContext);
    }

    /**
     * Does nothing once ThingSpeakerManagerApi.IS_INITED is set, so only the first login or token
     * call pays the setup cost. It reads string resources through the application context, so it
     * does not need a live activity.
     */
    private void initSpeakerManager() {
        if (ThingSpeakerManagerApi.IS_INITED) {
            return;
        }
        String qqAppId = ThirdPartyTool.getString("qqAppKey");
        String qqMusicAPPID = getReactApplicationContext().getString(R.string.qqMusicAppId);
        L.d(TAG, "qqMusicAppId getCurrentActivity().getString(R.string.qqMusicAppId) = " + qqMusicAPPID);
        String qqMusicAppPubilcKey = ThirdPartyTool.getString("qqMusicPubKey");
        String qqMusicLocalPrivateKey = ThirdPartyTool.getString("qqMusicPrivateKey");
        // Each value has a fallback source that is used only when the first one gives null or an
        // empty string; here the resource qqMusicAppId is tried before qqMusicAppID.
        if (qqMusicAPPID == null || "".equals(qqMusicAPPID)) {
            L.d(TAG, "qqMusicAppId 为空");
            qqMusicAPPID = getReactApplicationContext().getString(R.string.qqMusicAppID);
            L.d(TAG, "qqMusicAppId getCurrentActivity().getString(R.string.qqMusicAppID) = " + qqMusicAPPID);
        }
        // The key lookups fall back the same way, from qqMusicPubKey to qqMusicAppPubilcKey and
        // from qqMusicPrivateKey to qqMusicLocalPrivateKey.
        if (qqMusicAppPubilcKey == null || "".equals(qqMusicAppPubilcKey)) {
            qqMusicAppPubilcKey = ThirdPartyTool.getString("qqMusicAppPubilcKey");
        }
        if (qqMusicLocalPrivateKey == null || "".equals(qqMusicLocalPrivateKey)) {
            qqMusicLocalPrivateKey = ThirdPartyTool.getString("qqMusicLocalPrivateKey");
        }
        L.d(TAG, "appId=" + qqAppId);
        // init takes the private key before the public key, which is the reverse of the order in
        // which they were read above.
        ThingSpeakerManagerApi.init(getReactApplicationContext().getApplicationContext(), "", qqAppId, qqMusicAPPID, qqMusicLocalPrivateKey, qqMusicAppPubilcKey);
    }

    @Override
    public String getName() {
        // JavaScript finds the module by this string, not by TAG, so renaming it breaks the JS
        // side.
        return "TYRCTSpeakerManager";
    }

    @Override
    public Map<String, Object> getConstants() {
        final Map<String, Object> constants = new HashMap<>();
        // Read through the application context, so the constant can be built even when no activity
        // is in front.
        String speakerScheme = getReactApplicationContext().getString(R.string.speakerScheme);
        constants.put("speakerScheme", speakerScheme);
        return constants;
    }
    @ReactMethod
    @Override
    public void isQQSupported(Callback callback) {
        // Answers true only when QQLoginKeyUtils reports that the QQ keys are present.
        if (!QQLoginKeyUtils.qqKeyIsEmpty()) {
            callback.invoke(true);
        } else {
            callback.invoke(false);
        }
    }
    @ReactMethod
    @Override
    public void doQQLogin(String userInfoJson, Callback success, final Callback failed) {
        // When a failure callback is given, this always calls it with an empty map; the success
        // callback is never called.
        if (failed != null) {
            WritableMap map = Arguments.createMap();
            failed.invoke(map);
        }
    }

    @ReactMethod
    @Override
    public void doQQMusicLogin(String userInfoJson, final Callback success, final Callback failed) {
        L.e(TAG, "doQQMusicLogin");
        // Without a live activity it returns before doing anything, and neither callback is
        // invoked.
        if (getCurrentActivity() == null || getCurrentActivity().isFinishing()) return;
        // Reset so this login attempt can deliver its own single success, even if an earlier
        // attempt already delivered one.
        successCallOnce = false;
        initSpeakerManager();
        if (getCurrentActivity() != null && !getCurrentActivity().isFinishing()) {
            // runOnUiThread posts the loading-view change to the activity's main thread.
            getCurrentActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    L.e(TAG, "showLoadingViewFullPage");
                    ProgressUtils.showLoadingViewFullPage(getCurrentActivity());
                }
            });
        }
        ThingSpeakerManagerApi.qqMusicLogin(getCurrentActivity(), userInfoJson, new QQAuthResultListener() {
            @Override
            public void onResult(final boolean isSuccess, final Map<String, Object> userInfo) {
                L.e(TAG, " success.invoke" + isSuccess + "--" + successCallOnce + "--" + (isSuccess && !successCallOnce));

                // The SDK may report success more than once, but only the first report reaches
                // JavaScript. A false result invokes neither callback; in both cases the loading
                // view is only hidden.
                if (isSuccess && !successCallOnce) {
                    successCallOnce = true;
                    success.invoke(TRCTCommonUtil.panelConfigToWritableMap(userInfo));
                }
                if (getCurrentActivity() != null && !getCurrentActivity().isFinishing()) {
                    getCurrentActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ProgressUtils.hideLoadingViewFullPage();
                        }
                    });
                }

            }
            @Override
            public void onUnbind(boolean isSuccess, Map<String, Object> response) {
                L.e(TAG,"onUnbind : " + isSuccess + "--" + response);
                if (getCurrentActivity() != null && !getCurrentActivity().isFinishing()) {
                    getCurrentActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ProgressUtils.hideLoadingViewFullPage();
                        }
                    });
                }
            }
        });

        // The SDK login finishes through an activity result, so each result is passed to
        // handleQQLogin, which in turn drives onResult above.
        if (qqLoginListener != null) {
            getReactApplicationContext().removeActivityEventListener(qqLoginListener);
        }
        getReactApplicationContext().addActivityEventListener(qqLoginListener = new ActivityEventListener() {
            @Override
            public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
                L.e(TAG, "addActivityEventListener handleQQLogin");
                ThingSpeakerManagerApi.handleQQLogin(requestCode, resultCode, data);
            }

            @Override
            public void onNewIntent(Intent intent) {
                L.e(TAG, "addActivityEventListener onNewIntent");
            }
        });
    }

    @ReactMethod
    @Override
    public void getAuthToken(final Callback success, final Callback failed) {
        L.e(TAG, "getAuthToken");
        initSpeakerManager();
        QQMusicBusiness qzoneBusiness = new QQMusicBusiness();
        qzoneBusiness.getQQToken(new Business.ResultListener<AuthToken>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, AuthToken bizResult, String apiName) {
                // When bizResponse is null, neither callback is invoked.
                if (bizResponse != null) {
                    L.e(TAG, "getAuthToken tvsQQOpenVerify" + " onFailure:" + bizResponse.getErrorCode());
                    failed.invoke(bizResponse.getErrorCode());
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, final AuthToken bizResult, String apiName) {
                // A successful call with a null result invokes no callback.
                if (bizResult == null) {
                    return;
                }
                try {
                    L.e(TAG, "getAuthToken openId" + ":" + bizResult.openId + "  accessToken:" + (TextUtils.isEmpty(bizResult.accessToken) ? "" : "***"));
                    // values cached by the TVS login proxy take precedence over the server result
                    String savedToken = LoginProxy.getInstance().tokenStore.accessToken;
                    String savedOpenId = LoginProxy.getInstance().tokenStore.openID;
                    // Each cached value replaces the server value only when it is non-empty. For
                    // example, a cached token with an empty cached openId gives the cached token
                    // paired with the server openId.
                    if (!TextUtils.isEmpty(savedToken)) {
                        bizResult.accessToken = savedToken;
                    }
                    if (!TextUtils.isEmpty(savedOpenId)) {
                        bizResult.openId = savedOpenId;
                    }
                    // Verification runs only when both values are non-empty; otherwise success
                    // receives an empty map.
                    if (!TextUtils.isEmpty(bizResult.accessToken) && !TextUtils.isEmpty(bizResult.openId)) {
                        LoginProxy.getInstance().verifyQqOpenToken(bizResult.openId, bizResult.accessToken, new TVSCallback() {
                            @Override
                            public void onError(int i) {
                                L.e(TAG, "getAuthToken tvsQQOpenVerify" + " onerror:" + i);
                                WritableMap map = Arguments.createMap();
                                success.invoke(map);
                            }

                            @Override
                            public void onSuccess() {
                                L.e(TAG, "getAuthToken tvsQQOpenVerify" + " success");
                                WritableMap map = Arguments.createMap();
                                map.putString("accessToken", bizResult.accessToken);
                                map.putString("openId", bizResult.openId);
                                success.invoke(map);
                            }

                        });
                    } else {
                        WritableMap map = Arguments.createMap();
                        success.invoke(map);
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

}
