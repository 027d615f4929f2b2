/*
 * Reloads whatever URL the target's web view currently shows, keeping its cache mode; target must
 * be set before run, and an empty URL is skipped.
 */
package com.tencent.ai.tvs.web.tms;

import android.text.TextUtils;
import android.webkit.WebView;

class TMSWebViewReloader implements Runnable {
    public TMSWebView target;

    public void run() {
        TMSWebView view = this.target;
        if (view.webView != null) {
            WebView webView = this.target.webView;
            String url = webView.getUrl();
            if (!TextUtils.isEmpty(url)) {
                webView.loadUrl(url);
            }
        }
    }
}
