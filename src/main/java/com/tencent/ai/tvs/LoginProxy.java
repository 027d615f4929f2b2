/*
 * Central entry point of the login SDK. registerApp wires the WeChat and QQ Open SDK proxies, the
 * account and profile stores, the environment manager and the web-core bridge into one shared
 * singleton, and it must run before any other method, because every later call reads fields it
 * assigns. tvsLogin stores the caller's callback in pendingCallback and starts a platform login.
 * The numbered callback classes then carry the SDK result through the account server calls, write
 * tokens and profile into tokenStore and profileStore, and finish through notifyLoginSuccess or
 * notifyLoginError. Login state is nothing more than the platform recorded in tokenStore, which
 * verifyTvsToken, logout and CoreBridge all read.
 */
package com.tencent.ai.tvs;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import androidx.annotation.NonNull;

import com.tencent.ai.tvs.base.log.DMLog;
import com.tencent.ai.tvs.base.report.ExceptionReport;
import com.tencent.ai.tvs.base.report.NewReportManager;
import com.tencent.ai.tvs.base.util.NetworkDiagnosis;
import com.tencent.ai.tvs.base.util.Validator;
import com.tencent.ai.tvs.core.account.AccountInfoManager;
import com.tencent.ai.tvs.core.account.AuthDelegate;
import com.tencent.ai.tvs.core.account.QqSdkProxy;
import com.tencent.ai.tvs.core.account.SafeAuthDelegate;
import com.tencent.ai.tvs.core.account.TVSAccountInfo;
import com.tencent.ai.tvs.core.account.WxSdkProxy;
import com.tencent.ai.tvs.core.account.api.WupAuthApi;
import com.tencent.ai.tvs.core.account.impl.AccountInfoManagerImpl;
import com.tencent.ai.tvs.core.account.impl.UserInfoManagerImpl;
import com.tencent.ai.tvs.core.binding.api.WupBindingApi;
import com.tencent.ai.tvs.core.common.TVSCallback;
import com.tencent.ai.tvs.core.common.TVSDevice;
import com.tencent.ai.tvs.env.ELoginEnv;
import com.tencent.ai.tvs.env.ELoginPlatform;
import com.tencent.ai.tvs.env.EnvManager;
import com.tencent.ai.tvs.web.dmsdk.DmSdkProvider;
import com.tencent.ai.tvs.web.dmsdk.ICore;
import com.tencent.connect.common.UIListenerManager;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.open.log.SLog;
import com.tencent.open.utils.i;
import com.tencent.open.utils.k;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

import qrom.component.config.PackageNameHolder;

public class LoginProxy {
    private static final String TAG = "LoginProxy";

    public static class Placeholder {
    }

    /**
     * Holds the single instance. The JVM initialises this nested class on the first getInstance
     * call, so the instance is built lazily and only once. After registerApp it keeps a Context
     * for the life of the process, hence the lint suppression.
     */
    public static class SingletonHolder {
        @SuppressLint({"StaticFieldLeak"})
        public static LoginProxy INSTANCE = new LoginProxy();
    }

    /**
     * Wrapped delegate installed by setAuthDelegate. CoreBridge returns it, and bindingApi is
     * built with it.
     */
    public SafeAuthDelegate authDelegate;
    public WupAuthApi accountApi;
    public WupBindingApi bindingApi;
    public Context context;

    /**
     * Becomes true only at the very end of a complete registerApp, and guards against a second
     * registration.
     */
    public boolean initialized;
    public UserInfoManagerImpl profileStore;
    /**
     * Its platform field is the only source of login state for isPlatformLoggedIn, logout and
     * verifyTvsToken.
     */
    public AccountInfoManagerImpl tokenStore;

    /**
     * Callback of the login in progress. tvsLogin sets it, and notifyLoginSuccess or
     * notifyLoginError fire it and clear it.
     */
    public TVSCallback pendingCallback;
    public EnvManager envManager;
    public WxSdkProxy wxProxy;
    public QqSdkProxy qqProxy;
    /**
     * Thrown by registerApp on a second call. The private constructor keeps creation inside this
     * class.
     */
    public static class AlreadyInitializedException extends RuntimeException {
        private AlreadyInitializedException() {
            super("DM Core SDK already initialized!");
        }
    }

    public static LoginProxy getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * 处理启动由QQOpen SDK启动的其他activity时，其他activity返回的结果
     *
     * @param requestCode requestCode
     * @param resultCode resultCode
     * @param data intent
     * @return 是否消费掉该返回结果
     */
    public final boolean handleQqActivityResult(int requestCode, int resultCode, Intent data) {
        // Returns false without touching any listener when the QQ SDK could not be loaded or the
        // request code is anything but 11101; any other code is only reported as exception 20008.
        // Otherwise it returns true whenever some listener was found, even if the result matched
        // no branch and no listener method ran.
        QqSdkProxy sdkProxy = qqProxy;
        DMLog.logInfo("QqSdkProxy", "handleQQOpenIntent: requestCode = [" + requestCode + "], resultCode = [" + resultCode + "]");
        Tencent tencent = sdkProxy.tencent;
        boolean handled = false;
        if (tencent != null) {
            if (requestCode != 11101) {
                NewReportManager.getInstance().send(new ExceptionReport(20008, "requestCode = " + requestCode));
            } else {
                // dispatch the QQ Open SDK result to the matching listener
                IUiListener listener = sdkProxy.uiListener;
                SLog.f("openSDK_LOG.Tencent", "onActivityResultData() reqcode = " + requestCode + ", resultcode = "
                        + resultCode + ", data = null ? " + (data == null) + ", listener = null ? " + (listener == null));
                Tencent.a("onActivityResultData", "requestCode", requestCode, "resultCode", resultCode);
                UIListenerManager manager = UIListenerManager.getInstance();
                SLog.f("openSDK_LOG.UIListenerManager", "onActivityResult req=" + requestCode + " res=" + resultCode);
                // A listener found through the action string takes precedence. The proxy's own
                // uiListener is the fallback when that lookup yields nothing, and with neither the
                // result is left unconsumed.
                String action = i.c(requestCode);
                IUiListener actionListener;
                if (action == null) {
                    SLog.c("openSDK_LOG.UIListenerManager", "getListner action is null! rquestCode=" + requestCode);
                    actionListener = null;
                } else {
                    actionListener = manager.b(action);
                }
                if (actionListener == null) {
                    if (listener == null) {
                        SLog.c("openSDK_LOG.UIListenerManager", "onActivityResult can't find the listener");
                        return handled;
                    }
                    // These branches only log; the fallback listener is still used afterwards.
                    if (requestCode == 11101) {
                        SLog.c("openSDK_LOG.UIListenerManager",
                                "\u767b\u5f55\u7684\u63a5\u53e3\u56de\u8c03\u4e0d\u80fd\u91cd\u65b0\u6784\u5efa\uff0c\u6682\u65f6\u65e0\u6cd5\u63d0\u4f9b\uff0c\u5148\u8bb0\u5f55\u4e0b\u6765\u8fd9\u79cd\u60c5\u51b5\u662f\u5426\u5b58\u5728");
                    } else if (requestCode == 11105) {
                        SLog.c("openSDK_LOG.UIListenerManager",
                                "Social Api \u7684\u63a5\u53e3\u56de\u8c03\u9700\u8981\u4f7f\u7528param\u6765\u91cd\u65b0\u6784\u5efa\uff0c\u6682\u65f6\u65e0\u6cd5\u63d0\u4f9b\uff0c\u5148\u8bb0\u5f55\u4e0b\u6765\u8fd9\u79cd\u60c5\u51b5\u662f\u5426\u5b58\u5728");
                    } else if (requestCode == 11106) {
                        SLog.c("openSDK_LOG.UIListenerManager",
                                "Social Api \u7684H5\u63a5\u53e3\u56de\u8c03\u9700\u8981\u4f7f\u7528param\u6765\u91cd\u65b0\u6784\u5efa\uff0c\u6682\u65f6\u65e0\u6cd5\u63d0\u4f9b\uff0c\u5148\u8bb0\u5f55\u4e0b\u6765\u8fd9\u79cd\u60c5\u51b5\u662f\u5426\u5b58\u5728");
                    }
                } else {
                    listener = actionListener;
                }
                // -1 is Activity.RESULT_OK. Any other result code is delivered to the listener as
                // onCancel.
                if (resultCode == -1) {
                    // A successful result without an Intent has nothing to parse and is reported
                    // as error -6.
                    if (data == null) {
                        listener.onError(new UiError(-6, "onActivityResult intent data is null.",
                                "onActivityResult intent data is null."));
                    } else {
                        String resultAction = data.getStringExtra("key_action");
                        // Login results carry an int error code, where 0 means success, plus a
                        // JSON response string. A missing response still counts as success and
                        // completes with an empty JSON object, while an unparseable one becomes
                        // error -4 with the raw text as detail.
                        if ("action_login".equals(resultAction)) {
                            int errorCode = data.getIntExtra("key_error_code", 0);
                            if (errorCode == 0) {
                                String response = data.getStringExtra("key_response");
                                if (response != null) {
                                    try {
                                        listener.onComplete(k.q(response));
                                    } catch (JSONException e) {
                                        listener.onError(new UiError(-4,
                                                "\u670d\u52a1\u5668\u8fd4\u56de\u6570\u636e\u683c\u5f0f\u6709\u8bef!",
                                                response));
                                        SLog.d("openSDK_LOG.UIListenerManager", "OpenUi, onActivityResult, json error", e);
                                    }
                                } else {
                                    SLog.b("openSDK_LOG.UIListenerManager", "OpenUi, onActivityResult, onComplete");
                                    listener.onComplete(new JSONObject());
                                }
                            } else {
                                SLog.c("openSDK_LOG.UIListenerManager", "OpenUi, onActivityResult, onError = " + errorCode);
                                String errorMsg = data.getStringExtra("key_error_msg");
                                String errorDetail = data.getStringExtra("key_error_detail");
                                listener.onError(new UiError(errorCode, errorMsg, errorDetail));
                            }
                        } else if (!"action_share".equals(resultAction) && !"action_request_avatar".equals(resultAction)
                                && !"action_request_dynamic_avatar".equals(resultAction)
                                && !"action_request_set_emotion".equals(resultAction)) {
                            // Every action other than login and the four share, avatar and emotion
                            // ones follows the same error-code protocol as login, without the
                            // extra logging.
                            int errorCode = data.getIntExtra("key_error_code", 0);
                            if (errorCode == 0) {
                                String response = data.getStringExtra("key_response");
                                if (response != null) {
                                    try {
                                        listener.onComplete(k.q(response));
                                    } catch (JSONException e) {
                                        listener.onError(new UiError(-4,
                                                "\u670d\u52a1\u5668\u8fd4\u56de\u6570\u636e\u683c\u5f0f\u6709\u8bef!",
                                                response));
                                    }
                                } else {
                                    listener.onComplete(new JSONObject());
                                }
                            } else {
                                String errorMsg = data.getStringExtra("key_error_msg");
                                String errorDetail = data.getStringExtra("key_error_detail");
                                listener.onError(new UiError(errorCode, errorMsg, errorDetail));
                            }
                        } else {
                            // Share and avatar or emotion actions report through string extras
                            // instead: result picks cancel, error or complete, and a complete
                            // without a response is treated as {"ret": 0}.
                            String result = data.getStringExtra("result");
                            String response = data.getStringExtra("response");
                            if ("cancel".equals(result)) {
                                listener.onCancel();
                            } else if ("error".equals(result)) {
                                // Concatenating with an empty string turns a missing response into
                                // the text null instead of passing null.
                                listener.onError(new UiError(-6, "unknown error", response + ""));
                            } else if ("complete".equals(result)) {
                                try {
                                    listener.onComplete(new JSONObject(response == null ? "{\"ret\": 0}" : response));
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    listener.onError(new UiError(-4, "json error", response + ""));
                                }
                            }
                        }
                    }
                } else {
                    listener.onCancel();
                }
                handled = true;
            }
        }
        return handled;
    }

    /**
     * 获取当前登录平台与授权信息
     *
     * @return 是否已经登录
     */
    public final boolean isTokenExist() {
        // True exactly when tokenStore records WX or QQOpen as the login platform; any other
        // platform value counts as logged out.
        DMLog.logInfo(TAG, "isTokenExist");
        return isPlatformLoggedIn(ELoginPlatform.WX) || isPlatformLoggedIn(ELoginPlatform.QQOpen);
    }

    /**
     * 是否已用指定platform登录
     *
     * @param platform platform
     * @return 是否已经用指定platform登录
     */
    public final boolean isPlatformLoggedIn(ELoginPlatform platform) {
        DMLog.logInfo(TAG, "isTokenExist: platform = [" + platform + "]");
        // Compares by identity with the single platform stored in tokenStore, so at most one
        // platform is logged in at a time, and a null platform gives false. tokenStore is assigned
        // in registerApp, so calling this with a non-null platform before registration throws
        // NullPointerException.
        return platform != null && tokenStore.platform == platform;
    }

    /**
     * 退出登录
     */
    public final void logout() {
        // Only the platform currently recorded is cleared, since isPlatformLoggedIn can match at
        // most one of the two branches below.
        DMLog.logInfo(TAG, "logout");
        // clear wx token
        if (isPlatformLoggedIn(ELoginPlatform.WX)) {
            DMLog.logInfo("WxSdkProxy", "clearToken");
            // unregisterApp is skipped when the WeChat SDK was unavailable and wxApi stayed null.
            IWXAPI wxApi = wxProxy.wxApi;
            if (wxApi != null) {
                wxApi.unregisterApp();
            }

            if (tokenStore.platform == ELoginPlatform.WX) {
                tokenStore.clearLoginInfo();
                profileStore.clearUserInfo();
            }
        }

        // clear qq openSDK token
        if (isPlatformLoggedIn(ELoginPlatform.QQOpen)) {
            DMLog.logInfo("QqSdkProxy", "clearToken: context = [" + context + "]");
            Tencent tencent = qqProxy.tencent;
            if (tencent != null) {
                tencent.e();
            }
            // Besides the QQ SDK session, the token_info_file preferences are wiped as well. Mode
            // 0 is Context.MODE_PRIVATE.
            SharedPreferences sharedPreferences = context.getSharedPreferences("token_info_file", 0);
            if (sharedPreferences != null) {
                sharedPreferences.edit().clear().apply();
            }

            if (tokenStore.platform == ELoginPlatform.QQOpen) {
                tokenStore.clearLoginInfo();
                profileStore.clearUserInfo();
            }
        }

        // Logs the account state after clearing. If neither platform was recorded, nothing above
        // ran and only this log happens.
        DMLog.logAccountInfo(tokenStore.buildAccountInfo());
    }

    /**
     * TVS初始化操作：1. 初始化WX SDK 2. 初始化QQOpen SDK
     *
     * @param context       application context
     * @param wxAppID       微信AppID
     * @param qqOpenAppID   QQOpen AppID
     */
    public final void registerApp(Context context, String wxAppID, String qqOpenAppID, AuthDelegate authDelegate) {
        // avoid re-init
        if (initialized) {
            // A second call on the singleton is rejected. initialized only becomes true at the
            // very end, so an exception thrown part-way leaves it false and allows another
            // attempt.
            throw new AlreadyInitializedException();
        }

        DMLog.logInfo(TAG, "registerApp: context = [" + context + "], wxAppID = [" + wxAppID
                + "], qqOpenAppID = [" + qqOpenAppID + "], authDelegate = [" + authDelegate + "]");

        // Only the application context is kept, so the long-lived singleton never holds on to an
        // Activity passed in here.
        this.context = context.getApplicationContext();

        // write the SDK entry into Bugly's SharedPreferences
        initSdkCrashReport(context);

        // init external directory
        this.context.getExternalCacheDir();

        // register the host package name
        PackageNameHolder.setPackageName(context.getPackageName());

        // init WX/QQ SDK
        initWxSdk(this.context, wxAppID);
        // Both SDK proxies are set up before the stores exist. Their login callbacks reach
        // tokenStore only later, when a login completes.
        initQqOpenSdk(this.context, qqOpenAppID);

        // init platform account storage
        this.tokenStore = new AccountInfoManagerImpl(this.context, wxAppID, qqOpenAppID);
        // profileStore is built on top of tokenStore, so tokenStore must be created first.
        this.profileStore = new UserInfoManagerImpl(this.context, tokenStore);

        // init TVS account service
        new LoginWupManager(this.context); // init wup

        // envManager must be assigned before initEnvAndReport, which reads this field rather than
        // the singleton.
        envManager = EnvManager.getInstance();
        initEnvAndReport(this.context);

        // listen for env changes and apply the current env once
        LoginEnvListener envListener = new LoginEnvListener(this);
        DMLog.logInfo("EnvManager", "addEnvChangedListener: listener = [" + envListener + "]");
        envManager.listeners.add(envListener);
        // Calling the listener by hand, with a null previous env, applies the current env at once;
        // adding it to the list alone triggers nothing.
        envListener.onEnvChanged(null, envManager.env);

        // init authDelegate
        setAuthDelegate(authDelegate);

        // provide the core to DmSdkProvider
        CoreBridge core = new CoreBridge();
        DMLog.logInfo("DmSdkProvider", "setCore: core = [" + core + "]");
        // DmSdkProvider reaches login state and the auth delegate only through this bridge.
        DmSdkProvider.core = core;

        accountApi = new WupAuthApi(tokenStore);
        // bindingApi receives the wrapped delegate, so setAuthDelegate has to run before this
        // line, or it would be handed null on the first registration.
        bindingApi = new WupBindingApi(this.authDelegate);

        initialized = true;

        TVSAccountInfo accountInfo = tokenStore.buildAccountInfo();
        // connectivityManager is filled in by initEnvAndReport, which runs earlier in this method.
        NetworkInfo activeNetworkInfo = NetworkDiagnosis.getInstance().connectivityManager.getActiveNetworkInfo();
        DMLog.logInfo("DMLog", "logAppEnv: tag = [" + TAG + "], env = [" + "packageName = [" + context.getPackageName()
                + "], SDK version = [" + "2.3.0" + "], SDK Env = [" + EnvManager.getInstance().env
                + "], Build.MANUFACTURER = [" + Build.MANUFACTURER + "], Build.MODEL = [" + Build.MODEL
                + "], Build.VERSION.SDK_INT = [" + Build.VERSION.SDK_INT + "]" + "]");
        DMLog.logAccountInfo(accountInfo);
        DMLog.logNetworkInfo(TAG, activeNetworkInfo);
    }

    private void initSdkCrashReport(Context context) {
        // Writes this SDK's entry into Bugly's SharedPreferences

        final String sdkId = "BUGLY_SDK_ID";
        final String sdkVersion = "2.3.0_20191223";

        // Stores the SDK id and version pair under BuglySdkInfos in private mode. apply writes to
        // disk asynchronously, and repeated calls overwrite the same key.
        SharedPreferences.Editor editor = context.getSharedPreferences("BuglySdkInfos", Context.MODE_PRIVATE).edit();
        editor.putString(sdkId, sdkVersion);
        editor.apply();

        DMLog.logInfo("BuglyHelper", "initSdkCrashReport: Write BuglySdkInfos, sdkId = [" + sdkId
                + "], sdkVersion = [" + sdkVersion + "]");
    }

    private void initWxSdk(Context context, String wxAppID) {
        // LoginProxy$4 receives the WeChat auth code and continues the login through the account
        // server.
        wxProxy = WxSdkProxy.getInstance();
        wxProxy.init(context, wxAppID, new LoginProxy$4(this));
    }

    private void initQqOpenSdk(Context context, String qqOpenAppID) {
        qqProxy = QqSdkProxy.getInstance();
        LoginProxy$5 loginListener = new LoginProxy$5(this);
        DMLog.logInfo("QqSdkProxy", "registerApp: context = [" + context + "], appID = [" + qqOpenAppID
                + "], loginCallback = [" + loginListener + "]");
        try {
            qqProxy.tencent = Tencent.createInstance(qqOpenAppID, context);
            qqProxy.loginListener = loginListener;
        } catch (NoClassDefFoundError e) {
            DMLog.logWarn("QqSdkProxy",
                    "registerApp: Failed to register QQOpen SDK due to SDK dependency not found. If you need QQ Login feature of DMSDK, you should add dependency `open_sdk_rxxxx_lite.jar` to your app.");
            qqProxy.tencent = null;
        }
    }

    private void initEnvAndReport(Context context) {
        EnvManager manager = envManager;
        // Runs at most once per EnvManager. The flag is set before any work, so the network
        // monitor, report switch and env restore below never repeat, even across registerApp
        // attempts.
        if (!manager.initialized) {
            DMLog.logInfo("EnvManager", "init: context = [" + context + "]");
            manager.initialized = true;
            Context applicationContext = context.getApplicationContext();
            applicationContext.getExternalCacheDir();
            PackageNameHolder.setPackageName(applicationContext.getPackageName());

            NetworkDiagnosis diagnosis = NetworkDiagnosis.getInstance();
            DMLog.logInfo("NetworkDiagnosis", "init");
            // The connectivity receiver is registered on the application context, so it is not
            // tied to any Activity's lifetime.
            if (!diagnosis.initialized) {
                diagnosis.connectivityManager = (ConnectivityManager) applicationContext.getSystemService("connectivity");
                IntentFilter filter = new IntentFilter();
                filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
                applicationContext.registerReceiver(diagnosis.receiver, filter);
                diagnosis.initialized = true;
            }

            NewReportManager reportManager = NewReportManager.getInstance();
            if (!reportManager.initialized) {
                reportManager.initialized = true;
                // Reporting stays enabled unless the dmsdk preferences explicitly store false
                // under reportManagerEnabled.
                reportManager.enabled = applicationContext.getApplicationContext()
                        .getSharedPreferences("dmsdk", 0).getBoolean("reportManagerEnabled", true);
            }

            // restore the saved env, falling back to older keys
            manager.prefs = applicationContext.getSharedPreferences("netenvdata", 0);
            // -1 marks a missing key. loginenv is read first, then usercenterenv, then ddqrenv.
            // For example, with no loginenv and usercenterenv equal to ELoginEnv.TEST.ordinal(),
            // TEST is chosen.
            int envIndex = manager.prefs.getInt("loginenv", -1);
            if (envIndex == -1) {
                envIndex = manager.prefs.getInt("usercenterenv", -1);
            }
            if (envIndex == -1) {
                envIndex = manager.prefs.getInt("ddqrenv", -1);
            }
            if (envIndex == -1 || envIndex == ELoginEnv.FORMAL.ordinal()) {
                manager.setEnv(ELoginEnv.FORMAL);
            } else if (envIndex == ELoginEnv.TEST.ordinal()) {
                manager.setEnv(ELoginEnv.TEST);
            } else if (envIndex == ELoginEnv.EX.ordinal()) {
                manager.setEnv(ELoginEnv.EX);
            } else if (envIndex == ELoginEnv.INNER_DEV.ordinal()) {
                manager.setEnv(ELoginEnv.INNER_DEV);
            } else {
                // An index matching none of the four envs is logged and falls back to FORMAL, the
                // same result as when no key is stored.
                DMLog.logWarn("EnvManager", "init: Invalid env [" + envIndex + "], set env to FORMAL");
                manager.setEnv(ELoginEnv.FORMAL);
            }
        }
    }

    /**
     * When true, tvsLogin clears any stored account and SDK session before starting a new login.
     */
    public boolean logoutBeforeLogin = true;

    /**
     * 设置授权回调
     *
     * @param authDelegate authDelegate
     */
    private void setAuthDelegate(AuthDelegate authDelegate) {
        DMLog.logInfo(TAG, "setAuthDelegate: authDelegate = [" + authDelegate + "]");
        // The caller's delegate is always wrapped in SafeAuthDelegate, and only the wrapper is
        // what CoreBridge and bindingApi see.
        this.authDelegate = new SafeAuthDelegate(authDelegate);
    }

    /**
     * 绑定推送设备
     *
     * @param device   推送设备信息
     * @param callback 请求回调
     */
    public final void bindPushDevice(TVSDevice device, @NonNull TVSCallback callback) {
        DMLog.logInfo(TAG, "bindPushDevice: device = [" + device + "], callback = [" + callback + "]");
        // A null callback throws NullPointerException at once. An invalid device is answered with
        // -233006 without any request, the same code tvsLogin uses when its arguments fail its
        // checks.
        Objects.requireNonNull(callback, "callback must not be null");

        if (!Validator.isValidDevice(device)) {
            callback.onError(-233006);
            return;
        }

        bindingApi.bindPushDevice(device, callback);
    }

    /**
     * 发起登录平台的登录请求
     *
     * @param platform         登录发起平台
     * @param activityForQQ    QQ专用的招起授权页面的activity，{@link ELoginPlatform#WX}时可以为null
     * @param callback         登录回调
     */
    public final void tvsLogin(ELoginPlatform platform, Activity activityForQQ, @NonNull TVSCallback callback) {
        DMLog.logInfo(TAG, "tvsLogin: platform = [" + platform + "], activityForQQ = [" + activityForQQ
                + "], callback = [" + callback + "]");

        Objects.requireNonNull(callback, "callback must not be null");

        // QQ login needs an Activity to open the auth page, while WeChat does not. Both a null
        // platform and a QQ request without an Activity fail synchronously with -233006, before
        // pendingCallback is touched.
        if (platform == null || (ELoginPlatform.QQOpen == platform && activityForQQ == null)) {
            DMLog.logError(TAG, "tvsLogin: code = [-233006]");
            callback.onError(-233006);
            return;
        }

        // Only one callback is pending at a time. A new login replaces the previous one, which
        // notifyLoginSuccess and notifyLoginError will then never call.
        pendingCallback = callback;

        if (ELoginPlatform.WX == platform) {
            if (logoutBeforeLogin) {
                // Logout runs before the request, so whatever the login's outcome, the previously
                // stored account is already gone.
                logout();
            }
            DMLog.logInfo("WxSdkProxy", "sendLoginReq");
            if (wxProxy.wxApi != null) {
                // The request asks for the user-info scope. LoginProxy$4, handed to the proxy in
                // initWxSdk, is the handler for the resulting auth code.
                SendAuth.Req req = new SendAuth.Req();
                req.scope = "snsapi_userinfo";
                req.state = "none";
                if (!wxProxy.wxApi.sendReq(req)) {
                    notifyLoginError(this, -233006);
                }
            } else {
                notifyLoginError(this, -233006);
            }
        } else if (ELoginPlatform.QQOpen == platform) {
            if (logoutBeforeLogin) {
                logout();
            }
            // QQ login continues in LoginProxy$5 once the QQ SDK proxy delivers the login info.
            qqProxy.handleLoginRequest(activityForQQ);
        } else {
            DMLog.logError(TAG, "tvsLogin: code = [-233006]: Invalid platform [" + platform + "]");
            callback.onError(-233006);
        }
    }

    public static void notifyLoginSuccess(LoginProxy proxy) {
        DMLog.logInfo(TAG, "onLoginSuccess");
        DMLog.logAccountInfo(proxy.tokenStore.buildAccountInfo());
        TVSCallback pendingCallback = proxy.pendingCallback;
        // The callback is cleared before firing, so each tvsLogin callback is answered at most
        // once; a result arriving with no callback pending is only logged.
        if (pendingCallback != null) {
            proxy.pendingCallback = null;
            pendingCallback.onSuccess();
        }
    }

    public static void notifyLoginError(LoginProxy proxy, int code) {
        DMLog.logError(TAG, "onLoginError: code = [" + code + "]");
        // Same single-delivery rule as notifyLoginSuccess. Stored tokens are not touched on error.
        TVSCallback pendingCallback = proxy.pendingCallback;
        if (pendingCallback != null) {
            proxy.pendingCallback = null;
            pendingCallback.onError(code);
        }
    }

    /**
     * Asked by LoginEnvListener after an environment switch: accounts of the previous environment
     * are not valid in the new one, so a stored login has to go.
     */
    public final boolean shouldResetOnEnvChange() {
        return isTokenExist();
    }

    public final void resetOnEnvChange() {
        DMLog.logInfo(TAG, "resetOnEnvChange");
        logout();
    }

    public interface LogReportCallback {
    }

    /**
     * 校验并刷新已登录平台的token
     *
     * @param callback 回调
     */
    public final void verifyTvsToken(@NonNull TVSCallback callback) {
        DMLog.logInfo(TAG, "tvsTokenVerify: callback = [" + callback + "]");
        Objects.requireNonNull(callback, "callback must not be null");

        // Dispatch follows the recorded platform. With neither recorded, the callback gets -233004
        // and no request is made.
        if (isPlatformLoggedIn(ELoginPlatform.WX)) {
            manageAcctForWXRefresh(callback);
        } else if (isPlatformLoggedIn(ELoginPlatform.QQOpen)) {
            manageAcctForQQOpenRefresh(callback);
        } else {
            callback.onError(-233004);
        }
    }

    public final void verifyQqOpenToken(String openID, String accessToken, @NonNull TVSCallback callback) {
        DMLog.logInfo(TAG, "tvsQQOpenVerify: openID = [" + openID + "], accessToken = [[MASKED]], callback = [" + callback + "]");
        AccountInfoManager.getInstance().getAccountId(ELoginPlatform.QQOpen);

        // Unlike tvsLogin, this hands the caller's callback straight to the account API, without
        // setting pendingCallback or writing the stores in this class.
        accountApi.loginWithQQ(openID, accessToken, callback);
    }

    /**
     * wx token刷新, 可直接使用返回的用户信息;
     *
     * @param callback 回调
     */
    private void manageAcctForWXRefresh(@NonNull TVSCallback callback) {
        DMLog.logInfo(TAG, "manageAcctForWXRefresh: callback = [" + callback + "]");

        // LoginProxy$7 overwrites every stored WeChat token and profile field with the refresh
        // result, then answers this callback directly.
        accountApi.refresh(new LoginProxy$7(this, callback));
    }

    /**
     * QQOpen token刷新
     * 刷新成功后使用老的用户信息
     *
     * @param callback 回调
     */
    private void manageAcctForQQOpenRefresh(@NonNull final TVSCallback callback) {
        // The caller's callback is answered from LoginProxy$10, never through pendingCallback.
        accountApi.refresh(new LoginProxy$10(this, callback));
    }

    /**
     * Implements ICore for DmSdkProvider by reading the outer singleton's state at call time, so
     * it reflects later logins and logouts.
     */
    public class CoreBridge implements ICore {
        @Override
        public final boolean isReady() {
            return LoginProxy.this.isTokenExist();
        }

        @Override
        public final boolean isWXAppInstalled() {
            DMLog.logInfo("WxSdkProxy", "isWxAppInstalled");
            IWXAPI wxApi = wxProxy.wxApi;
            boolean installed;
            // A null wxApi means the WeChat SDK was unavailable; this is reported as not installed
            // instead of failing.
            if (wxApi == null) {
                DMLog.logWarn("WxSdkProxy", "isWxAppInstalled: no WeChat SDK dependency so return false");
                installed = false;
            } else {
                installed = wxApi.isWXAppInstalled();
            }
            return installed;
        }

        @Override
        @NonNull
        public final AuthDelegate getAuthDelegate() {
            return authDelegate;
        }

        @Override
        public final void notifyPayStart() {
        }
    }
}
