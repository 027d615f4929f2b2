/*
 * A self-configuring WebView that loads pages, relays client and chrome events to an
 * ITMSWebViewListener, and routes bridge messages from the page to native code. Bridge URLs
 * arriving through navigation, prompt or console output are parsed by dispatchJsBridgeMessage,
 * checked against allowedHosts, and passed to the listener registered under their host in
 * jsListeners. checkNetworkAndLoad probes the network off the main thread; then onlineRunnable or
 * offlineRunnable reloads url on mainHandler with a matching cache mode. Network images are
 * blocked from page start until page finish.
 */
package com.tencent.ai.tvs.web.tms;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.DownloadListener;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsoluteLayout;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.tencent.ai.tvs.web.dmsdk.DmSdkProvider;
import com.tencent.ai.tvs.web.dmsdk.ICore;
import com.calverex.smart.device.info.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TMSWebView extends WebView {

    /**
     * One main-looper handler is shared by every instance; the network checker posts the reload
     * runnables here because OkHttp callbacks arrive on background threads.
     */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Self-reference assigned in initWebSettings; it stays null if construction fails before that,
     * so loadPage then only shows its toast and the reload runnables do nothing.
     */
    public TMSWebView webView;
    /**
     * Last URL passed to loadPage or checkNetworkAndLoad; the online and offline runnables reload
     * this value.
     */
    public String url = null;
    public Context context;
    public boolean addImgScript = false;

    public ITMSWebViewListener listener = null;
    public ShowDialogListener dialogListener = null;

    /**
     * Bridge listeners keyed by bridge host, the text before the first dot of a bridge name; the
     * constructor registers JsCallbackListener under invokeWebjs.
     */
    public HashMap jsListeners = null;
    /**
     * Read by JsCallbackListener; keys must be Long, because the lookup boxes a long callbackId.
     */
    public HashMap callbacks = null;
    /**
     * Each entry is matched either against the current page's host (exactly or as a subdomain) or
     * directly against a bridge host name.
     */
    public ArrayList<String> allowedHosts = null;
    /**
     * Captured once at construction, so a core assigned to DmSdkProvider later is not seen here;
     * it may be null.
     */
    public final ICore core = DmSdkProvider.getCore();

    public interface ShowDialogListener {
        /**
         * Return true if a dialog is shown; listener must then be clicked to confirm the JsResult,
         * otherwise the page's alert stays pending.
         */
        boolean onShowDialog(String title, String message, DialogInterface.OnClickListener listener);
    }

    public TMSWebView(Context context) {
        super(context);
        this.context = context;

        // Any exception during setup is only printed, leaving the view partly configured instead
        // of failing construction.
        try {
            // init jsListeners
            jsListeners = new HashMap();
            callbacks = new HashMap();
            initAllowedHosts();
            JsCallbackListener jsCallbackListener = new JsCallbackListener();
            if (this.jsListeners != null && !TextUtils.isEmpty("invokeWebjs")) {
                this.jsListeners.put("invokeWebjs", jsCallbackListener);
            }
            System.nanoTime();
            initWebSettings();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public TMSWebView getWebViewObj() {
        return webView;
    }

    public final void initAllowedHosts() {
        allowedHosts = new ArrayList<>();

        this.allowedHosts.add("qq.com");
        this.allowedHosts.add("tos.cn");
        this.allowedHosts.add("commonShowimg");
        this.allowedHosts.add("commonDownload");
        this.allowedHosts.add("commonShare");
    }

    public final void initWebSettings() {
        this.webView = this;
        this.requestFocus();
        this.webView.getSettings().setJavaScriptEnabled(true);
        this.webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        // 0 is SCROLLBARS_INSIDE_OVERLAY.
        this.webView.setScrollBarStyle(0);
        this.webView.getSettings().setDomStorageEnabled(true);
        this.webView.getSettings().setAllowFileAccess(true);
        this.webView.getSettings().setAppCacheEnabled(true);
        this.webView.getSettings().setAppCachePath(this.context.getCacheDir().getAbsolutePath() + "/webviewCache");
        // 8388608 bytes is 8 × 1024 × 1024, that is 8 MiB.
        this.webView.getSettings().setAppCacheMaxSize(8388608L);
        // Replaces the default user agent entirely with this fixed string.
        this.webView.getSettings().setUserAgentString("TVSAccountSDK-android");
        this.webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
        // 2 is MIXED_CONTENT_COMPATIBILITY_MODE.
        this.webView.getSettings().setMixedContentMode(2);

        // Removes these named objects from the page's JavaScript scope.
        this.webView.removeJavascriptInterface("searchBoxJavaBridge_");
        this.webView.removeJavascriptInterface("accessibility");
        this.webView.removeJavascriptInterface("accessibilityTraversal");
        this.webView.setWebViewClient(new PageViewClient());
        this.webView.setWebChromeClient(new ChromeClient());
        this.webView.setDownloadListener(new DownloadHandler());
    }

    public void setAddImgScript(boolean add) {
        this.addImgScript = add;
    }

    public void setAutoClearCache(boolean clearCache) {
    }

    /**
     * The URL is stored first because the runnable that the checker posts later reads it; the
     * actual load happens afterwards on the main thread, not here.
     */
    public final void checkNetworkAndLoad(String url) {
        this.url = url;
        (new Thread(new TMSWebViewNetworkChecker(this))).start();
    }

    /**
     * Loads through webView; a null or empty URL, or a view whose setup failed, only shows a
     * toast.
     */
    public final void loadPage(String url) {
        this.url = url;
        if (url != null && !url.isEmpty() && this.webView != null) {
            this.webView.loadUrl(this.url);
            return;
        }
        Toast.makeText(this.context, "url is null", Toast.LENGTH_SHORT).show();
    }

    public void setListener(ITMSWebViewListener listener) {
        this.listener = listener;
    }

    public void setShowDialogListener(ShowDialogListener listener) {
        this.dialogListener = listener;
    }

    @Override
    public final void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        float webViewContentHeight = this.getContentHeight() * this.getScale();
        float webViewCurrentHeight = (float)(this.getHeight() + this.getScrollY());
        if (webViewContentHeight - webViewCurrentHeight < 10.0F && this.listener != null) {
            this.listener.onScrolledNearBottom();
        }

    }

    public static boolean dispatchJsBridgeMessage(TMSWebView webview, String scheme, String url) {
        boolean ret = false;

        try {
            if (!TextUtils.isEmpty(scheme) && !TextUtils.isEmpty(url)) {
                if (url.startsWith("tmsjsbridge://")) {
                    url = url.replaceFirst("tmsjsbridge://", "");
                    JSONArray param = new JSONArray(url);
                    String bridge = param.getString(0);
                    String[] ssArray = bridge.split("\\.");
                    // A bridge name with no dot is rejected; segments after the second are
                    // ignored.
                    if (ssArray.length < 2) {
                        return false;
                    }
                    String bridgeHost = ssArray[0];
                    String bridgeMethod = ssArray[1];
                    JSONObject jsonObject = param.getJSONObject(1);
                    String currentUrl = null;
                    if (webview.webView != null) {
                        currentUrl = webview.webView.getUrl();
                    }

                    boolean isTrustHost = false;
                    if (webview.allowedHosts != null && webview.allowedHosts.size() > 0 && !TextUtils.isEmpty(currentUrl) && !TextUtils.isEmpty(bridgeHost)) {
                        for(int i = 0; i < webview.allowedHosts.size(); ++i) {
                            String allowedHost = (String)webview.allowedHosts.get(i);
                            // Trust holds as soon as either test passes for any one entry.
                            if (isHostAllowed(currentUrl, allowedHost) || allowedHost.equals(bridgeHost)) {
                                isTrustHost = true;
                                break;
                            }
                        }
                    }

                    // A trusted call whose host has no registered listener still returns false.
                    if (isTrustHost && webview.jsListeners != null) {
                        ITMSWebViewJsListener jsListener = (ITMSWebViewJsListener)webview.jsListeners.get(bridgeHost);
                        if (jsListener != null) {
                            ret = jsListener.onJsCall(bridgeMethod, jsonObject);
                        }
                    }
                } else if (url.startsWith("jsbridge://")) {
                    url = url.replaceFirst("jsbridge://", "");
                    JSONArray param = new JSONArray(url);
                    param.getString(0);
                    param.getJSONObject(1);
                    if (webview.listener != null) {
                        webview.listener.onJsBridgeCall();
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return ret;
    }

    /**
     * Compares case-insensitively. For example, "m.qq.com" against "qq.com" passes through
     * endsWith(".qq.com"), while "xqq.com" fails because a dot must precede the allowed name.
     */
    private static boolean isHostAllowed(String url, String allowedHost) {
        String host = Uri.parse(url).getHost();
        if (TextUtils.isEmpty(host) || TextUtils.isEmpty(allowedHost)) {
            return false;
        }
        host = host.toLowerCase(Locale.ROOT);
        String allowed = allowedHost.toLowerCase(Locale.ROOT);
        return host.equals(allowed) || host.endsWith("." + allowed);
    }

    public class PageViewClient extends WebViewClient {

        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // The super call keeps the WebView's default handling, which cancels the load; the
            // listener is only told that an error happened.
            super.onReceivedSslError(view, handler, error);
            if (TMSWebView.this.listener != null) {
                TMSWebView.this.listener.onReceivedSslError();
            }

        }

        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Payment URLs with this prefix are never loaded in the view; they go to an external
            // activity.
            if (url.startsWith("weixin://wap/pay?")) {
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                intent.setData(Uri.parse(url));
                // 268435456 is FLAG_ACTIVITY_NEW_TASK, which lets a non-Activity context start the
                // activity.
                intent.setFlags(268435456);
                // With no core, both the install check and the payment-start notice are skipped,
                // and the intent is still launched.
                if (TMSWebView.this.core != null && !TMSWebView.this.core.isWXAppInstalled()) {
                    Toast.makeText(TMSWebView.this.context,
                            TMSWebView.this.context.getApplicationContext().getString(R.string.tvs_wx_error0), Toast.LENGTH_SHORT).show();
                    // Steps back in history and reports the URL as handled, so the WebView does
                    // not load it.
                    TMSWebView.this.goBack();
                    return true;
                }
                if (TMSWebView.this.core != null) {
                    TMSWebView.this.core.notifyPayStart();
                }

                TMSWebView.this.context.startActivity(intent);
                return true;
            }

            boolean ret = false;
            boolean dis_ret = false;
            // Both handlers run only when a listener is set, and each one is evaluated even if the
            // other already claims the URL.
            if (TMSWebView.this.listener != null) {
                ret = TMSWebView.this.listener.shouldOverrideUrlLoading(url);
                dis_ret = TMSWebView.dispatchJsBridgeMessage(TMSWebView.this, "overrideurl", url);
            }

            // Returning true stops the WebView from loading the URL itself.
            return ret || dis_ret ? true : super.shouldOverrideUrlLoading(view, url);
        }

        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            if (TMSWebView.this.listener != null) {
                TMSWebView.this.listener.onReceivedError();
            }

        }

        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Pairs with onPageStarted: network images stay blocked until the page finishes, then
            // they load.
            TMSWebView.this.webView.getSettings().setBlockNetworkImage(false);
            if (TMSWebView.this.listener != null) {
                TMSWebView.this.listener.onPageFinished(view, url);
            }

            if (TMSWebView.this.addImgScript) {
                // The script collects the src of every img that is not empty, not the filter image
                // and not inside an anchor, joined with 'tms_#'. Clicking one calls prompt with a
                // tmsjsbridge URL for commonShowimg.openWebViewImage, which onJsPrompt dispatches.
                String ret = "javascript:(function(){var myurl='';var flag=\"0\";var a=\"A\";var imgUrl='';var filterUrl=\"http://mat1.gtimg.com/www/mobi/image/blank.png\";var objs = document.getElementsByTagName(\"img\"); for(var i=0;i<objs.length;i++)  {imgUrl=objs[i].src;if(imgUrl!=null&&imgUrl!=''&&imgUrl!=filterUrl){for (var j=0,n=objs[i]; n=n.parentNode; j++){if(n==objs[i]){break;}if(n.nodeName==a){flag=\"1\";break;}if(n==document.documentElement){break;}}if(flag==\"0\"){myurl = myurl+'tms_#'+objs[i].src;      objs[i].onclick=function()      {  var opt = { arg : myurl+'tms_&'+this.src}; var url = 'tmsjsbridge://[commonShowimg.openWebViewImage,' + JSON.stringify(opt) + ']'; prompt('my function',url);     }  }}}})()";
                TMSWebView.this.webView.loadPage(ret);
            }

        }

        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            TMSWebView.this.webView.getSettings().setBlockNetworkImage(true);
            if (TMSWebView.this.listener != null) {
                TMSWebView.this.listener.onPageStarted(url);
            }

        }

        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            if (TMSWebView.this.listener != null) {
                WebResourceResponse resResponse = TMSWebView.this.listener.shouldInterceptRequest(request);
                // A non-null listener response is served in place of the network request.
                if (resResponse != null) {
                    return resResponse;
                }
            }

            return super.shouldInterceptRequest(view, request);
        }

        /**
         * In this string overload the listener is only notified, and the default response is
         * always returned.
         */
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            if (TMSWebView.this.listener != null) {
                TMSWebView.this.listener.onRequestIntercept();
            }

            return super.shouldInterceptRequest(view, url);
        }

        public void onFormResubmission(WebView view, Message dontResend, Message resend) {
            // Re-sends the form data every time without asking the user.
            resend.sendToTarget();
        }
    }

    public class ChromeClient extends WebChromeClient {
        public static final int DEFAULT_FLAG = 0;

        public View getVideoLoadingProgressView() {
            FrameLayout progressBar = new FrameLayout(TMSWebView.this.context);
            // -1 for width and height is MATCH_PARENT, so the empty frame fills the video area.
            AbsoluteLayout.LayoutParams params = new AbsoluteLayout.LayoutParams(-1, -1, -1, -1);
            progressBar.setLayoutParams(params);
            return progressBar;
        }

        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            if (TMSWebView.this.listener != null) {
                TMSWebView.this.listener.onProgressChanged(newProgress);
            }

        }

        public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
            boolean ret = false;
            if (TMSWebView.this.listener != null) {
                // Bridge pages pass the bridge URL as the prompt's default value; it is dispatched
                // only when a listener is set.
                ret = TMSWebView.dispatchJsBridgeMessage(TMSWebView.this, "prompt", defaultValue);
            }

            if (ret) {
                // Confirming without a value completes the page's prompt call with no dialog.
                result.confirm();
                return true;
            } else {
                return super.onJsPrompt(view, url, message, defaultValue, result);
            }
        }

        public boolean onJsAlert(WebView webView, String s, String s1, JsResult jsResult) {
            // Returns the dialog listener's answer; false makes the WebView fall back to its own
            // alert handling.
            if (TMSWebView.this.dialogListener != null) {
                String title = TMSWebView.this.getResources().getString(R.string.tvs_customdialog_title);
                return TMSWebView.this.dialogListener.onShowDialog(title, s1, new JsResultConfirmListener(jsResult));
            } else {
                return false;
            }
        }

        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            String cmdback = consoleMessage.message();
            boolean ret = false;
            if (TMSWebView.this.listener != null) {
                // Console output can carry bridge URLs too; a handled message is not passed to
                // default logging.
                ret = TMSWebView.dispatchJsBridgeMessage(TMSWebView.this, "console", cmdback);
            }

            return ret ? true : super.onConsoleMessage(consoleMessage);
        }

        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            if (!TextUtils.isEmpty(title) && TMSWebView.this.listener != null) {
                TMSWebView.this.listener.onReceivedTitle(title);
            }

        }

        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            boolean needPass = false;
            if (TMSWebView.this.listener != null) {
                String type = "";
                // Only the first accepted MIME type is forwarded; missing parameters or types give
                // an empty string.
                if (fileChooserParams != null && fileChooserParams.getAcceptTypes() != null && fileChooserParams.getAcceptTypes().length > 0) {
                    type = fileChooserParams.getAcceptTypes()[0];
                }

                needPass = TMSWebView.this.listener.onShowFileChooser(filePathCallback, type);
            }

            return needPass ? true : super.onShowFileChooser(webView, filePathCallback, fileChooserParams);
        }
    }

    public class DownloadHandler implements DownloadListener {

        /**
         * Hands every download URL to an external VIEW intent instead of downloading in-app; if no
         * activity can take it, the exception is caught and a toast is shown.
         */
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
            try {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent("android.intent.action.VIEW", uri);
                TMSWebView.this.context.startActivity(intent);
            } catch (Exception e) {
                Toast.makeText(TMSWebView.this.context, "无法找到相应的APP", Toast.LENGTH_SHORT).show();
                e.printStackTrace();
            }

        }
    }

    /**
     * Handles bridge calls under invokeWebjs; only the method "callback" is processed, and both
     * callbackId and iCode are required, because a missing key throws JSONException, which is
     * printed and gives false.
     */
    public class JsCallbackListener implements ITMSWebViewJsListener {

        @Override
        public boolean onJsCall(String method, JSONObject param) {
            if (!TextUtils.isEmpty(method) && param != null) {
                if (method.equals("callback")) {
                    try {
                        long callbackId = param.getLong("callbackId");
                        param.getInt("iCode");
                        // A null or empty map skips the lookup but still reports the call as
                        // handled.
                        if (TMSWebView.this.callbacks != null && TMSWebView.this.callbacks.size() > 0) {
                            IJsCallBackListener jsCallBackListener = (IJsCallBackListener)TMSWebView.this.callbacks.get(callbackId);
                            jsCallBackListener.onCallback();
                        }
                        return true;
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            }
            return false;
        }
    }

    public Runnable onlineRunnable = new Runnable() {
        public void run() {
            if (TMSWebView.this.webView != null) {
                // Posted after a successful probe; -1 is LOAD_DEFAULT, so the page loads normally.
                TMSWebView.this.webView.getSettings().setCacheMode(-1);
                if (!TextUtils.isEmpty(TMSWebView.this.url)) {
                    TMSWebView.this.webView.loadUrl(TMSWebView.this.url);
                }
            }

        }
    };

    public Runnable offlineRunnable = new Runnable() {
        public void run() {
            if (TMSWebView.this.webView != null) {
                // Posted after a failed probe; 1 is LOAD_CACHE_ELSE_NETWORK, so cached copies are
                // used even when stale.
                TMSWebView.this.webView.getSettings().setCacheMode(1);
                if (!TextUtils.isEmpty(TMSWebView.this.url)) {
                    TMSWebView.this.webView.loadUrl(TMSWebView.this.url);
                }
            }

        }
    };
}
