/*
 * Routes TMSWebView dialog requests to the controller's uiListener, with the platform's localized
 * OK text as the positive label. It returns false when no uiListener is set; otherwise it returns
 * showDialog's result.
 */
package com.tencent.ai.tvs.web;

import android.content.DialogInterface;

import com.tencent.ai.tvs.web.tms.TMSWebView;

public final class WebDialogListener implements TMSWebView.ShowDialogListener {
    public final TVSWebController webController;

    public WebDialogListener(TVSWebController webController) {
        this.webController = webController;
    }

    @Override
    public final boolean onShowDialog(String title,
                                String message, DialogInterface.OnClickListener listener)
    {
        String positive = webController.webView.getResources()
                .getString(android.R.string.ok);
        if (webController.uiListener != null) {
            return webController.uiListener.showDialog(title, message, positive, listener,
                                                       null, null);
        }
        return false;
    }
}
