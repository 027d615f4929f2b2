/*
 * Connects a TMSWebView page to the account and device SDK. The constructor installs a page
 * listener, a dialog listener and a JS bridge named DDApi. Page calls arrive at jsListener, which
 * dispatches on the function name and answers by evaluating javascript: URLs on the main thread
 * through evaluateCallback or evaluateCallbackV2. Account, device and app details reach the page
 * in two ways: as cookies that setDmCookies writes on the user center base URL before each load
 * and after login or token refresh, and as JSON from buildAccountInfoJson. Within this class both
 * listener fields are null-checked at every use, and authDelegate is used only after core is
 * checked.
 */
package com.tencent.ai.tvs.web;

import android.Manifest;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.ValueCallback;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.annotation.Nullable;

import com.tencent.ai.tvs.base.log.DMLog;
import com.tencent.ai.tvs.base.report.ExceptionReport;
import com.tencent.ai.tvs.base.report.NewReportManager;
import com.tencent.ai.tvs.core.account.AuthDelegate;
import com.tencent.ai.tvs.core.account.TVSAccountInfo;
import com.tencent.ai.tvs.core.account.TVSUserInfo;
import com.tencent.ai.tvs.core.common.TVSDevice;
import com.tencent.ai.tvs.env.ELoginPlatform;
import com.tencent.ai.tvs.env.EnvManager;
import com.tencent.ai.tvs.web.audio.AudioRecordManager;
import com.tencent.ai.tvs.web.dmsdk.DmSdkProvider;
import com.tencent.ai.tvs.web.dmsdk.ICore;
import com.tencent.ai.tvs.web.dmsdk.ITskm;
import com.tencent.ai.tvs.web.tms.ITMSWebViewJsListener;
import com.tencent.ai.tvs.web.tms.ITMSWebViewListener;
import com.tencent.ai.tvs.web.tms.JsHandle;
import com.tencent.ai.tvs.web.tms.TMSWebView;
import com.tencent.ai.tvs.web.tms.WebControllerAgent;
import com.tencent.ai.tvs.web.util.AppInfoUtils;
import com.tencent.codec.base64.Base64;
import com.calverex.smart.device.info.R;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class TVSWebController {
    private static final String TAG = "TVSWebController";

    public final TMSWebView webView;
    public UIEventListener uiListener;
    public BusinessEventListener businessListener;
    public TVSDevice device;
    /**
     * Null when the provider has no core. authDelegate is then null too, which is why this class
     * checks core before any account call.
     */
    public final ICore core = DmSdkProvider.getCore();
    public final AuthDelegate authDelegate;
    public final ITskm tskm;
    /**
     * Holds the id from the latest reqCloudDDAppState call. The empty default makes the callbacks
     * leave out the trailing id argument.
     */
    public String h5Id = "";
    /**
     * Set on the first denied startRecordAudio and never cleared in this class, so the permission
     * dialog is offered at most once per controller.
     */
    public boolean permissionDialogShown = false;

    /**
     * Host hooks for page loading and dialogs. showDialog returns whether the host showed the
     * dialog; a false return lets the account-mismatch callback show its own AlertDialog.
     */
    public interface UIEventListener {
        // web 页面加载开始
        void onLoadStarted(String url);
        // web 页面加载进度
        void onLoadProgress(int progress);
        // web 页面加载结束
        void onLoadFinished(String url);

        // web 标题回调
        void onReceiveTitle(String title);

        // web 页面加载错误
        void onLoadError();

        // H5 页面设置
        void requireUISettings(String settings);

        // Client 是否修改 Webview 的行为
        boolean shouldOverrideUrlLoading(String url);

        // 弹框
        boolean showDialog(String title, String message, String positive, @Nullable DialogInterface.OnClickListener positiveListener, @Nullable String negative, @Nullable DialogInterface.OnClickListener negativeListener);
    }

    public interface BusinessEventListener {
        // 第三方 proxydata
        void onReceiveProxyData(JSONObject jsonObject);

        void onLoginResult(ELoginPlatform loginType, int result);

        void onTokenRefreshResult(ELoginPlatform loginType, int result);

        void onPickFile(Intent intent);

        // 关闭 activity
        void requireCloseWebView();
    }

    /**
     * Operations passed to requestBindingOp by login, unbind, page-finished and account-mismatch
     * handling.
     */
    public enum EManageType {
        BIND_TYPE, UNBIND_TYPE, QUERY_BIND_ACCOUNT_TYPE
    }


    /**
     * Handed to each JsHandle extension. sendCallback routes replies through evaluateCallbackV2,
     * so extensions may call it from any thread. getDevice reads the field at call time, so a
     * later setDeviceInfo is seen.
     */
    public WebControllerAgent agent = new WebControllerAgent() {
        @Override
        public void sendCallback(String func, int retCode, String params, String h5Id) {
            DMLog.logInfo(TAG, "sendCallback: func = " + func + ", retCode = " + retCode + ", param = " + params + ", h5Id = " + h5Id);
            evaluateCallbackV2(func, retCode, params, h5Id);
        }

        @Override
        public TVSDevice getDevice() {
            return device;
        }
    };

    public ITMSWebViewListener webViewListener = new ITMSWebViewListener() {
        @Override
        public boolean onShowFileChooser(final ValueCallback<Uri[]> filePathCallback, String acceptType) {
            // The WebView expects each chooser callback to receive one value. Answering a
            // still-pending callback with null before replacing it closes the earlier request as
            // cancelled.
            if (TVSWebController.this.filePathCallback != null) {
                TVSWebController.this.filePathCallback.onReceiveValue(null);
            }
            TVSWebController.this.filePathCallback = filePathCallback;
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            if (!acceptType.isEmpty()){
                i.setType(acceptType);
            }else{
                i.setType("image/*");
            }

            // The host has to start this chooser intent and later pass the picked URIs to
            // filePathCallback. The method returns true even without a listener, so the WebView
            // then waits on the stored callback.
            if(businessListener != null) {
                businessListener.onPickFile(Intent.createChooser(i, "File Chooser"));
            }
            return true;
        }

        @Override
        public void onPageStarted(String url) {
            if (uiListener != null) {
                uiListener.onLoadStarted(url);
                // Progress restarts at 0 on every page start.
                uiListener.onLoadProgress(0);
            }
        }

        @Override
        public void onPageFinished(WebView webView, String url) {
            DMLog.logInfo(TAG, "onPageFinished: webView = [" + webView + "], s = [" + url + "]");

            // The binding query runs only once the core reports ready, and before the host hears
            // progress 100 and onLoadFinished.
            if (core != null && core.isReady()) {
                // 检查绑定状态
                requestBindingOp(TVSWebController.this, EManageType.QUERY_BIND_ACCOUNT_TYPE);
            }
            if (uiListener != null) {
                uiListener.onLoadProgress(100);
                uiListener.onLoadFinished(url);
            }
        }

        @Override
        public void onReceivedTitle(String title) {
            if (uiListener != null) {
                uiListener.onReceiveTitle(title);
            }
        }

        @Override
        public void onProgressChanged(int progress) {
            if (uiListener != null) {
                uiListener.onLoadProgress(progress);
            }
        }

        @Override
        public void onReceivedSslError() {
            if (uiListener != null) uiListener.onLoadError();
        }

        @Override
        public void onReceivedError() {
            if (uiListener != null) uiListener.onLoadError();
        }

        @Override
        public boolean shouldOverrideUrlLoading(String url) {
            // With no UI listener this returns false, so the WebView loads the URL itself.
            return uiListener != null && uiListener.shouldOverrideUrlLoading(url);
        }

        @Override
        public void onScrolledNearBottom() {

        }

        @Override
        public void onRequestIntercept() {

        }

        @Override
        public void onJsBridgeCall() {

        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebResourceRequest webResourceRequest) {
            // Returning null lets every request go to the network unchanged.
            return null;
        }
    };

    public ITMSWebViewJsListener jsListener = new ITMSWebViewJsListener() {
        @Override
        public boolean onJsCall(String funcName, JSONObject jsonObj) {
            // Returns true when the call was handled and false for an unknown name. Extension
            // handlers are tried first, so a JsHandle that claims a built-in name such as wxlogin
            // replaces the built-in behaviour. Arguments come from optString, which gives an empty
            // string for a missing key. An empty id then makes the reply leave out the id
            // argument.
            DMLog.logInfo(TAG, "onJsCallNativeFunc: funcName = [" + funcName + "], funcParam = [" + jsonObj + "]");

            // 检查扩展 js
            for (JsHandle jsHandle : TVSWeb.instance.jsHandles) {
                // The first handler that returns true ends the dispatch, so the order of jsHandles
                // decides between handlers that claim the same name.
                if (jsHandle.handle(funcName, jsonObj, agent)) return true;
            }

            // 微信登录
            if ("wxlogin".equals(funcName)) {
                // Any reply reaches the page later through the TVSWebController$5 callback, not
                // here.
                requestLogin(TVSWebController.this, ELoginPlatform.WX,
                        jsonObj.optString("callback"),jsonObj.optString("id"));
                return true;
            }

            // 刷新微信 token
            if ("wxrefresh".equals(funcName)) {
                requestWxTokenVerify(jsonObj.optString("callback"),
                        jsonObj.optString("id"));
                return true;
            }

            // QQ 登录
            if ("qqlogin".equals(funcName)) {
                requestLogin(TVSWebController.this, ELoginPlatform.QQOpen, jsonObj.optString("callback"),
                        jsonObj.optString("id"));
                return true;
            }

            //  刷新 QQ token
            if ("qqverify".equals(funcName)) {
                requestQQTokenVerify(jsonObj.optString("callback"),jsonObj.optString("id"));
                return true;
            }

            // 注销
            if ("unbind".equals(funcName)) {
                // With a core, the account is logged out locally and the host is asked to close.
                // The UNBIND request is issued with or without a core. requireNonNull throws
                // NullPointerException before the logout if TVSWeb.instance is unset.
                if (core != null) {
                    Objects.requireNonNull(TVSWeb.instance);
                    authDelegate.tvsLogout();

                    if (businessListener != null) {
                        businessListener.requireCloseWebView();
                    }
                }
                requestBindingOp(TVSWebController.this, EManageType.UNBIND_TYPE);
                return true;
            }

            // 获取账户信息
            if ("getAccountInfo".equals(funcName)) {
                evaluateCallback(jsonObj.optString("callback"),
                        buildAccountInfoJson(TVSWebController.this).toString(), jsonObj.optString("id"));
                return true;
            }

            // 设置手机号
            if ("setPhone".equals(funcName)) {
                // No reply is sent to the page, and without a core the number is dropped.
                if (core != null) authDelegate.tvsSetPhoneNumber(jsonObj.optString("data"));
                return true;
            }

            // 设置家的位置
            if ("setHomeLoc".equals(funcName)) {
                return true;
            }

            // 设置公司的位置
            if ("setCompanyLoc".equals(funcName)) {
                return true;
            }

            // 接收第三方 proxydata
            if ("proxydata".equals(funcName)) {
                // Without a listener the data is not parsed at all. getJSONObject throws when data
                // is missing or is not an object. That failure is logged and reported with code
                // 20003, and the call still counts as handled.
                if (businessListener != null) {
                    try {
                        businessListener.onReceiveProxyData(jsonObj.getJSONObject("data"));
                    } catch (JSONException e) {
                        DMLog.logError(TAG, "jsHandleProxyData: Fail to parse proxy data: " + jsonObj);
                        NewReportManager.getInstance().send(new ExceptionReport(20003, "fail to parse proxy data " + jsonObj));
                    }
                }
                return true;
            }

            // activity finish
            if ("finishactivity".equals(funcName)) {
                if (businessListener != null) businessListener.requireCloseWebView();
                return true;
            }

            // 开始录音
            if ("startRecordAudio".equals(funcName)) {
                try {
                    String callback = jsonObj.optString("callback");
                    int code;
                    String msg;
                    // Reply codes: 0 means recording started, -2 means startRecord returned false,
                    // and -1 means permission is denied. For example, a denied permission replies
                    // {"code":-1,"msg":"no record audio permission"}.
                    if (checkRecordAudioPermission() == PackageManager.PERMISSION_GRANTED) {
                        boolean startRec = AudioRecordManager.getInstance().startRecord();
                        code = startRec ? 0 : -2;
                        msg = startRec ? "ok" : "inter error";
                    } else {
                        code = -1;
                        msg = "no record audio permission";

                        // 仅在第一次显示弹框
                        if (!permissionDialogShown) {
                            // The flag is set even when no UI listener exists, so a listener
                            // attached later never gets this dialog. The request passes null
                            // listeners and no negative text, asking for a single-button dialog.
                            permissionDialogShown = true;
                            Context context = webView.getContext();
                            if (uiListener != null) {
                                String title = context.getString(R.string.no_record_permission_title);
                                String positive = context.getString(R.string.no_record_permission_btn);
                                String content = context.getString(R.string.no_record_permission_text);
                                uiListener.showDialog(title, content, positive, null, null, null);
                            }
                        }
                    }
                    JSONObject json = new JSONObject();
                    json.put("code", code);
                    json.put("msg", msg);
                    evaluateCallback(callback, json.toString(), jsonObj.optString("id"));
                } catch (JSONException e) {
                    // After a JSONException the page gets no reply.
                    e.printStackTrace();
                    DMLog.logError(TAG, "jsStartRecordAudio: Fail to parse json: " + jsonObj);
                }
                return true;
            }

            // 停止录音
            if ("stopRecordAudio".equals(funcName)) {
                try {
                    String callback = jsonObj.optString("callback");
                    String data = "";
                    // Without permission, or when stopRecord returns null, the page receives
                    // {"audioData":""}. Otherwise the recorded bytes go out as Base64 text.
                    if (checkRecordAudioPermission() == PackageManager.PERMISSION_GRANTED) {
                        byte[] recordedData = AudioRecordManager.getInstance().stopRecord();
                        data = recordedData == null ? "" : new String(Base64.encode(recordedData));
                    }
                    JSONObject json = new JSONObject();
                    json.put("audioData", data);
                    evaluateCallback(callback, json.toString(), jsonObj.optString("id"));
                } catch (JSONException e) {
                    e.printStackTrace();
                    DMLog.logError(TAG, "jsStopRecordAudio: Fail to parse json: " + jsonObj);
                }
                return true;
            }

            // 设置页面属性
            if ("settings".equals(funcName)) {
                jsWebpageSettings(jsonObj);
                return true;
            }

            // 刷新 TVS token
            if ("tvstokenrefresh".equals(funcName)) {
                // The page gets no reply. The host is told through onTokenRefreshResult with a
                // null platform and code -233000.
                if (businessListener != null) {
                    businessListener.onTokenRefreshResult(null, -233000);
                }
                return true;
            }

            // 请求 CloudDingDang 授权
            if ("reqCloudDDAuth".equals(funcName)) {
                requestCloudDDAuth();
                return true;
            }

            // 检查 CloudDingDang 是否已安装
            if ("reqCloudDDAppState".equals(funcName)) {
                try {
                    String callback = jsonObj.optString("callback");
                    // The id is stored in the shared h5Id field. The reply uses the V2 form:
                    // callback cb and id 7 give javascript:cb(0, {"cloudappstate":true}, '7').
                    h5Id = jsonObj.optString("id");
                    boolean installed = isCloudDDInstalled();
                    JSONObject json = new JSONObject();
                    json.put("cloudappstate", installed);
                    evaluateCallbackV2(callback, 0, json.toString(), h5Id);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return true;
            }
            return false;
        }
    };

    /**
     * Checks the permission for this app's own process and uid. The result is PERMISSION_GRANTED
     * or PERMISSION_DENIED.
     */
    private int checkRecordAudioPermission() {
        return webView.getContext().checkPermission(Manifest.permission.RECORD_AUDIO, android.os.Process.myPid(), android.os.Process.myUid());
    }

    // 请求 CloudDingDang 授权
    private void requestCloudDDAuth() {
        // Does nothing without a tskm. The class name of the top activity in the most recent task
        // is passed along. If that lookup fails for any reason, including an empty task list, the
        // request still goes out with an empty name.
        if(tskm != null) {
            TVSDevice d = device;
            String runningActivityName = "";
            try {
                ActivityManager am =
                        (ActivityManager) webView.getContext().getSystemService(Context.ACTIVITY_SERVICE);
                ComponentName cn = am.getRunningTasks(1).get(0).topActivity;
                runningActivityName = cn.getClassName();
                DMLog.logInfo(TAG, "getRunningActivityName: runningActivity = [" + runningActivityName + "]");
            } catch (Exception e) {
                DMLog.logError(TAG, com.google.android.exoplayer2.mediacodec.b_2.printAndStartBuilder(e, "getRunningActivityName: Failed with exception: ").append(e.getMessage()).toString());
            }
            tskm.requestAuth(d, runningActivityName);
        }
    }

    //查看CloudDingDang安装情况，返回true表示安装，false表示未安装。
    private boolean isCloudDDInstalled() {
        // getPackageInfo throws NameNotFoundException for a package that is not installed, and the
        // catch turns that into false. Any other exception also yields false.
        boolean installed = false;
        try {
            PackageInfo packageInfo = webView.getContext().getApplicationContext().getPackageManager().getPackageInfo("com.tencent.ai.dobby", PackageManager.GET_SIGNATURES);
            DMLog.logInfo(TAG, "isCloudDDInstalled: packageInfo is null ? [" + (packageInfo == null) + "]");
            if (packageInfo != null) installed = true;
        } catch (Exception e) {
            DMLog.logError(TAG, com.google.android.exoplayer2.mediacodec.b_2.printAndStartBuilder(e, "isCloudDDInstalled: Failed to get CloudDingDang package info: ").append(e.getMessage()).toString());
            installed = false;
        }
        return installed;
    }

    /**
     * Builds the JSON that getAccountInfo and login success send to the page. Account fields need
     * a core. fromModelType is "0" for WX and "1" for QQOpen; for any other platform only
     * avatarUrl and nickname are added. Device fields become empty strings when no device is set.
     * A JSONException is only printed, so the caller gets whatever was filled in before it.
     */
    public static JSONObject buildAccountInfoJson(TVSWebController controller) {
        DMLog.logInfo(TAG, "getAccountInfo");
        JSONObject accountObj = new JSONObject();

        try {
            if (controller.core != null) {
                TVSAccountInfo accountInfo = controller.authDelegate.getAccountInfo();
                DMLog.logInfo(TAG, "getAccount: accountInfo = [" + accountInfo + "]");

                TVSUserInfo userInfo = controller.authDelegate.getUserInfo();
                DMLog.logInfo(TAG, "getAccount: userInfo = [" + userInfo + "]");

                if (ELoginPlatform.WX == accountInfo.getPlatform()) {
                    accountObj.put("fromModelType", String.valueOf(0));
                    accountObj.put("openid", accountInfo.getOpenID());
                    accountObj.put("accesstoken", accountInfo.getAccessToken());
                    accountObj.put("appid", accountInfo.getAppId());
                    accountObj.put("qbid", accountInfo.getTvsID());
                } else if (ELoginPlatform.QQOpen == accountInfo.getPlatform()) {
                    accountObj.put("fromModelType", String.valueOf(1));
                    accountObj.put("openid", accountInfo.getOpenID());
                    accountObj.put("accesstoken", accountInfo.getAccessToken());
                    accountObj.put("appid", accountInfo.getAppId());
                    accountObj.put("qbid", accountInfo.getTvsID());
                }
                accountObj.put("avatarUrl", userInfo.headImgUrl);
                accountObj.put("nickname", userInfo.nickName);
            }

            DMLog.logInfo(TAG, "getAccount: mDevice = [" + controller.device + "]");
            accountObj.put("productid", controller.device != null ? controller.device.productID : "");
            accountObj.put("devid", controller.device != null ? controller.device.dsn : "");
            accountObj.put("devguid", controller.device != null ? controller.device.guid : "");
            accountObj.put("devoem", controller.device != null ? controller.device.deviceOEM : "");
            accountObj.put("devtype", controller.device != null ? controller.device.deviceType : "");
            // With a null value, org.json's put removes the key, so tvstoken and appextradata do
            // not appear in the output.
            accountObj.put("tvstoken", null);
            accountObj.put("appextradata", null);
            String from = "dm";
            // setDmCookies uses the same three package names to pick dingdang, so keep both lists
            // in step.
            if ("com.tencent.dingdang.speakermgr".equals(controller.webView.getContext().getPackageName())
                    || "com.tencent.ai.dobbydemo".equals(controller.webView.getContext().getPackageName())
                    || "com.tencent.ai.dobby".equals(controller.webView.getContext().getPackageName())) {
                from = "dingdang";
            }
            accountObj.put("from", from);
            accountObj.put("dmversioninfo", AppInfoUtils.getDmVersionInfo());
            accountObj.put("packageName", controller.webView.getContext().getPackageName());
            accountObj.put("appversion", AppInfoUtils.getAppVersion(controller.webView.getContext()));
            accountObj.put("phonemodel", Build.BRAND + " " + Build.MODEL);
            accountObj.put("sysversion", Build.VERSION.RELEASE);
            accountObj.put("platform", "Android");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return accountObj;
    }

    /**
     * Sends message 5 to the recorder's handler only while its status is non-zero. The release
     * then runs on that handler's thread, after this method returns.
     */
    public final void releaseAudioRecord() {
        AudioRecordManager manager = AudioRecordManager.getInstance();
        DMLog.logInfo("AudioRecordManager", "releaseRecord");
        if (manager.status != 0) {
            manager.handler.sendEmptyMessage(5);
        }
    }

    /**
     * Compared with the page URL's debug parameter in loadUrl. Within this class only
     * disableDebugFlag changes it.
     */
    public boolean debugEnabled = false;

    // 为 true 时直接加载, 否则交给 TMSWebView 延后加载
    public boolean loadUrlDirectly = true;

    /**
     * Pending chooser callback stored by onShowFileChooser. This class does not clear it after
     * use, so the next chooser request first answers it with null.
     */
    public ValueCallback<Uri[]> filePathCallback = null;

    /**
     * Field initializers, including core, agent, the listeners and mainHandler, run before this
     * body, so jsListener is already built when it is registered. The bridge is registered only
     * when the web view has a jsListeners map. authDelegate is taken from core last and is null
     * when core is null.
     */
    public TVSWebController(TMSWebView webView) {
        DMLog.logInfo("DmSdkProvider", "getTskm: tskm = [" + DmSdkProvider.taskManager + "]");
        tskm = DmSdkProvider.taskManager;
        this.webView = webView;

        webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);

        webView.setListener(webViewListener);
        webView.setShowDialogListener(new WebDialogListener(this));
        ITMSWebViewJsListener jsListener = this.jsListener;
        if (webView.jsListeners != null && !TextUtils.isEmpty("DDApi") && jsListener != null) {
            webView.jsListeners.put("DDApi", jsListener);
        }

        this.authDelegate = this.core != null ? this.core.getAuthDelegate() : null;
    }

    /**
     * Starts a WX or QQOpen login, and the reply reaches the page through TVSWebController$5. With
     * no core, or with any other platform, nothing happens and the page never gets a reply.
     */
    public static void requestLogin(TVSWebController controller, ELoginPlatform platform, String jsCallback, String h5Id) {
        DMLog.logInfo(TAG, "requestLogin: platform = [" + platform + "], jsCallback = [" + jsCallback + "], h5Id = [" + h5Id + "]");
        if (controller.core != null) {
            TVSWebController$5 callback = new TVSWebController$5(controller, platform, jsCallback, h5Id);
            if (platform == ELoginPlatform.WX) {
                controller.authDelegate.tvsWXLogin(callback);
            } else if (platform == ELoginPlatform.QQOpen) {
                controller.authDelegate.tvsQQOpenLogin(callback);
            }
        }
    }

    /**
     * Without a core the page gets error at once. Otherwise TVSWebController$6 answers when the
     * refresh finishes.
     */
    private void requestWxTokenVerify(final String jsCallback, final String h5Id) {
        DMLog.logInfo(TAG, "requestWxTokenVerify: jsCallback = [" + jsCallback + "], h5Id = [" + h5Id + "]");

        if(core == null){
            evaluateCallback(jsCallback, "error", h5Id);
        }else {
            authDelegate.tvsWXTokenRefresh(new TVSWebController$6(this, jsCallback, h5Id));
        }
    }

    /**
     * Same as the WX path, but it calls tvsQQTokenVerify and answers through TVSWebController$7.
     */
    private void requestQQTokenVerify(final String jsCallback, final String h5Id) {
        DMLog.logInfo(TAG, "requestQQTokenVerify: jsCallback = [" + jsCallback + "], h5Id = [" + h5Id + "]");
        if(core== null){
            evaluateCallback(jsCallback, "error", h5Id);
        }else {
            authDelegate.tvsQQTokenVerify(new TVSWebController$7(this, jsCallback, h5Id));
        }
    }

    /**
     * Reads the current account platform. Only when core, platform and device are all present does
     * it require TVSWeb.instance to be set, throwing NullPointerException otherwise.
     */
    public static void requestBindingOp(TVSWebController controller, EManageType type) {
        DMLog.logInfo(TAG, "requestBindingOp: type = [" + type + "]");
        if(controller.core != null) {
            final ELoginPlatform platform = controller.authDelegate.getAccountInfo().getPlatform();
            DMLog.logInfo(TAG, "requestBindingOp: platform = [" + platform + "]");
            if (platform != null) {
                DMLog.logInfo(TAG,"requestBindingOp: mDevice = [" + controller.device + "]");
                if (controller.device != null) {
                    Objects.requireNonNull(TVSWeb.instance);
                }
            }
        }
    }

    /**
     * Clears the session cookies first. It then writes every value twice on the user center base
     * URL, once with the dmsdk_ prefix and once without. Without a device, each device value uses
     * a fixed placeholder, such as productid=productid and devtype=SPEAKER. Without a context, the
     * app and phone values are skipped.
     */
    public final void setDmCookies(TVSDevice device) {
        DMLog.logInfo(TAG, "setDMCookies: device = [" + device + "]");

        Context context = webView.getContext();
        CookieManager cookieMgr = CookieManager.getInstance();
        cookieMgr.removeSessionCookies(null);
        cookieMgr.flush();
        String host = EnvManager.getInstance().getUserCenterBaseUrl();
        cookieMgr.setAcceptCookie(true);
        if (core != null) {
            TVSAccountInfo tvsAcc = authDelegate.getAccountInfo();
            // For WX and QQOpen, fromModelType is the platform's ordinal within ELoginPlatform,
            // and -1 otherwise. Reordering that enum therefore changes the cookie, while
            // buildAccountInfoJson uses the fixed values "0" and "1".
            cookieMgr.setCookie(host, "dmsdk_" + "fromModelType" + "=" + (tvsAcc.getPlatform() == ELoginPlatform.QQOpen || tvsAcc.getPlatform() == ELoginPlatform.WX ? (tvsAcc.getPlatform().ordinal()) : -1));
            cookieMgr.setCookie(host, "fromModelType" + "=" + (tvsAcc.getPlatform() == ELoginPlatform.QQOpen || tvsAcc.getPlatform() == ELoginPlatform.WX ? (tvsAcc.getPlatform().ordinal()) : -1));
            cookieMgr.setCookie(host, "dmsdk_" + "openid" + "=" + tvsAcc.getOpenID());
            cookieMgr.setCookie(host, "openid" + "=" + tvsAcc.getOpenID());
            cookieMgr.setCookie(host, "dmsdk_" + "accesstoken" + "=" + tvsAcc.getAccessToken());
            cookieMgr.setCookie(host, "accesstoken" + "=" + tvsAcc.getAccessToken());
            cookieMgr.setCookie(host, "dmsdk_" + "appid" + "=" + tvsAcc.getAppId());
            cookieMgr.setCookie(host, "appid" + "=" + tvsAcc.getAppId());
            cookieMgr.setCookie(host, "dmsdk_" + "qbid" + "=" + tvsAcc.getTvsID());
            cookieMgr.setCookie(host, "qbid" + "=" + tvsAcc.getTvsID());
        }
        cookieMgr.setCookie(host, "dmsdk_" + "productid" + "=" + (device == null ? "productid" : device.productID));
        cookieMgr.setCookie(host, "productid" + "=" + (device != null ? device.productID : "productid"));
        cookieMgr.setCookie(host, "dmsdk_" + "devid" + "=" + (device == null ? "dsn" : device.dsn));
        cookieMgr.setCookie(host, "devid" + "=" + (device != null ? device.dsn : "dsn"));
        cookieMgr.setCookie(host, "dmsdk_" + "devguid" + "=" + (device == null ? "guid" : device.guid));
        cookieMgr.setCookie(host, "devguid" + "=" + (device != null ? device.guid : "guid"));
        cookieMgr.setCookie(host, "dmsdk_" + "devoem" + "=" + (device == null ? "GGMM" : device.deviceOEM));
        cookieMgr.setCookie(host, "devoem" + "=" + (device != null ? device.deviceOEM : "GGMM"));
        cookieMgr.setCookie(host, "dmsdk_" + "devtype" + "=" + (device == null ? "SPEAKER" : device.deviceType));
        cookieMgr.setCookie(host, "devtype" + "=" + (device != null ? device.deviceType : "SPEAKER"));
        cookieMgr.setCookie(host, "dmsdk_" + "dmversioninfo" + "=" + AppInfoUtils.getDmVersionInfo());
        cookieMgr.setCookie(host, "dmversioninfo" + "=" + AppInfoUtils.getDmVersionInfo());
        if (context != null) {

            String from = "dm";
            if ("com.tencent.dingdang.speakermgr".equals(context.getPackageName())
                    || "com.tencent.ai.dobbydemo".equals(context.getPackageName())
                    || "com.tencent.ai.dobby".equals(context.getPackageName())) {
                from = "dingdang";
            }

            cookieMgr.setCookie(host, "dmsdk_" + "from" + "=" + from);
            cookieMgr.setCookie(host, "from" + "=" + from);
            cookieMgr.setCookie(host, "dmsdk_" + "packageName" + "=" + context.getPackageName());
            cookieMgr.setCookie(host, "packageName" + "=" + context.getPackageName());
            cookieMgr.setCookie(host, "dmsdk_" + "appversion" + "=" + AppInfoUtils.getAppVersion(context));
            cookieMgr.setCookie(host, "appversion" + "=" + AppInfoUtils.getAppVersion(context));
            cookieMgr.setCookie(host, "dmsdk_" + "phonemodel" + "=" + Build.BRAND + " " + Build.MODEL);
            cookieMgr.setCookie(host, "phonemodel" + "=" + Build.BRAND + " " + Build.MODEL);
            cookieMgr.setCookie(host, "dmsdk_" + "sysversion" + "=" + Build.VERSION.RELEASE);
            cookieMgr.setCookie(host, "sysversion" + "=" + Build.VERSION.RELEASE);
            cookieMgr.setCookie(host, "dmsdk_" + "platform" + "=" + "Android");
            cookieMgr.setCookie(host, "platform" + "=" + "Android");
        }
    }

    // 在主线程执行带返回码的 JS 回调
    public final void evaluateCallbackV2(final String func, final int retCode, final String params, final String h5Id) {
        // From any other thread the call is reposted to mainHandler and returns, so the WebView is
        // touched only on the main thread.
        long curId = Thread.currentThread().getId();
        if (curId != Looper.getMainLooper().getThread().getId()) {
            mainHandler.post(() -> evaluateCallbackV2(func, retCode, params, h5Id));
            return;
        }
        // In the log, params longer than 1000 characters are cut to their first 1000.
        DMLog.logInfo(TAG, "execCallbackFunctionV2 funcName = [" + func + "], retCode = " + retCode + "], funcParam = [" + ((params != null && params.length() > 1000) ? params.substring(0, 1000) : params) + "], h5Id = [" + h5Id + "]");

        String sc;
        if ("".equals(h5Id)) {
            // params goes in as raw script text, so it must be a valid JavaScript expression such
            // as JSON. func cb, code 0, params {"a":1} and id x give javascript:cb(0, {"a":1},
            // 'x'), and an empty id drops the last argument.
            sc = "javascript:" + func + "(" + retCode + ", " + params + ")";
        } else {
            sc = "javascript:" + func + "(" + retCode + ", " + params + ", '" + h5Id + "')";
        }
        DMLog.logDebug(TAG, "execCallbackFunctionV2: script = [" + sc + "]");
        final String script = sc;
        if (this.webView != null) {
            this.webView.evaluateJavascript(script, IgnoringValueCallback.FIRST);
        }
    }

    /**
     * Uses the same main-thread posting and script shape as evaluateCallbackV2, without the return
     * code. cb, {"a":1} and id x give javascript:cb({"a":1}, 'x'), with params again inserted as
     * raw script text.
     */
    public final void evaluateCallback(final String func, final String params, final String h5Id) {
        long curId = Thread.currentThread().getId();
        if (curId != Looper.getMainLooper().getThread().getId()) {
            mainHandler.post(() -> evaluateCallback(func, params, h5Id));
        } else {
            // 参数中可能含有账号 token, 不写入日志
            DMLog.logInfo(TAG, "execCallbackFunction funcName = [" + func + "], h5Id = [" + h5Id + "]");

            String sc;
            if ("".equals(h5Id)) {
                sc = "javascript:" + func + "(" + params + ")";
            } else {
                sc = "javascript:" + func + "(" + params + ", '" + h5Id + "')";
            }
            DMLog.logDebug(TAG, "execCallbackFunction: funcName = [" + func + "]");
            final String script = sc;
            if (this.webView != null) {
                this.webView.evaluateJavascript(script, IgnoringValueCallback.THIRD);
            }
        }
    }

    /**
     * Calls the page's resetloginState function, first reposting itself to the main thread when
     * needed.
     */
    public final void resetLoginState() {
        if (Thread.currentThread().getId() != Looper.getMainLooper().getThread().getId()) {
            mainHandler.post(this::resetLoginState);
        } else {
            if (this.webView != null) {
                this.webView.evaluateJavascript("javascript:resetloginState()", IgnoringValueCallback.SECOND);
            }
        }
    }

    /**
     * Forwards the data string, which is empty when missing, to the UI listener. The page gets no
     * reply.
     */
    private void jsWebpageSettings(JSONObject jsonObj) {
        DMLog.logInfo(TAG, "jsWebpageSettings: jsonObj = [" + jsonObj + "]");
        String settingsStr = jsonObj.optString("data");
        if (uiListener != null) uiListener.requireUISettings(settingsStr);
    }

    /**
     * Main-thread handler used to repost the evaluate and reset calls. Like the other fields, it
     * is initialised before the constructor body.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * The argument is a path appended to the user center base URL. When debugEnabled disagrees
     * with debug=true in the query, the query is rebuilt without any debug key, and debug=true is
     * added back only if enabled. With debugging off, /p?a=1&debug=true becomes base/p?a=1. The
     * rebuild keeps only the first value of a repeated key.
     */
    public final void loadUrl(String url) {
        String urlToLoad = EnvManager.getInstance().getUserCenterBaseUrl() + url;
        DMLog.logInfo(TAG, "loadURL: url = [" + urlToLoad + "]");
        Uri uri = Uri.parse(urlToLoad);
        boolean isBaseUrl = urlToLoad.startsWith(EnvManager.getInstance().getUserCenterBaseUrl());
        boolean urlEnableDebug = "true".equals(uri.getQueryParameter("debug"));
        boolean enableDebugFlag = this.debugEnabled;
        if (isBaseUrl && enableDebugFlag != urlEnableDebug) {
            Uri.Builder urlBuilder = uri.buildUpon().clearQuery();
            for (String curQuery : uri.getQueryParameterNames())
                if (!"debug".equals(curQuery))
                    urlBuilder.appendQueryParameter(curQuery, uri.getQueryParameter(curQuery));
            if (enableDebugFlag) urlBuilder.appendQueryParameter("debug", "true");
            urlToLoad = urlBuilder.build().toString();
        }

        DMLog.logInfo(TAG, "loadURL: actual url = [" + urlToLoad + "]");

        // Cookies are written before the load starts, so the first request already carries them.
        setDmCookies(this.device);

        // Deferred loading stores the URL on the web view and posts its onlineRunnable to
        // TMSWebView's handler instead of loading now.
        if(loadUrlDirectly) {
            webView.checkNetworkAndLoad(urlToLoad);
        }else{
            webView.url = urlToLoad;
            Runnable loadRunnable = webView.onlineRunnable;
            TMSWebView.mainHandler.post(loadRunnable);
        }

        // Every load releases any recording the previous page left active.
        releaseAudioRecord();
    }

    public final void setBusinessEventListener(BusinessEventListener businessEventListener) {
        DMLog.logInfo(TAG, "setBusinessEventListener: businessEventListener = [" + businessEventListener + "]");
        this.businessListener = businessEventListener;
    }

    /**
     * The new device reaches the cookies only on the next setDmCookies call, which loadUrl and
     * successful logins make.
     */
    public final void setDeviceInfo(TVSDevice device) {
        DMLog.logInfo(TAG, "setDeviceInfo: device = [" + device + "]");
        this.device = device;
    }

    /**
     * Takes effect on the next loadUrl.
     */
    public final void disableDebugFlag() {
        DMLog.logInfo(TAG, "setEnableDebugFlag: enableDebugFlag = [" + false + "]");
        this.debugEnabled = false;
    }
}
