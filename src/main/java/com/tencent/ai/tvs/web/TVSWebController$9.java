/*
 * On success it logs the account out locally and, when a business listener exists, asks the host
 * to close the web view; errors are ignored.
 */
package com.tencent.ai.tvs.web;

import com.tencent.ai.tvs.core.common.TVSCallback;

class TVSWebController$9 implements TVSCallback {
    public TVSWebController controller;
    @Override public final void onSuccess() {
        this.controller.authDelegate.tvsLogout();
        if (this.controller.businessListener != null)
            this.controller.businessListener.requireCloseWebView();
    }

    @Override
    public final void onError(int result) {}
}
