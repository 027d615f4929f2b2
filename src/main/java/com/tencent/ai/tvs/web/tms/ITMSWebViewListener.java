/*
 * Host callbacks that TMSWebView forwards from its WebViewClient and WebChromeClient. The boolean
 * and response-returning methods let the host take over handling; when they return false or null,
 * the default WebView behavior runs.
 */
package com.tencent.ai.tvs.web.tms;

import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

public interface ITMSWebViewListener {
    void onScrolledNearBottom();

    void onPageFinished(WebView webView, String s);

    void onPageStarted(String s);

    void onReceivedError();

    void onRequestIntercept();

    void onReceivedSslError();

    /**
     * Receives the first accepted MIME type, or an empty string; returning true means the host
     * will answer valueCallback itself.
     */
    boolean onShowFileChooser(ValueCallback<Uri[]> valueCallback, String s);

    void onReceivedTitle(String s);

    void onJsBridgeCall();

    void onProgressChanged(int newProgress);

    WebResourceResponse shouldInterceptRequest(WebResourceRequest webResourceRequest);

    boolean shouldOverrideUrlLoading(String s);
}
