/*
 * Receives the result of a WX token refresh started by requestWxTokenVerify. On success it
 * rewrites the cookies and passes success to the page and code 0 to the listener. On failure it
 * passes error to the page and forwards the code.
 */
package com.tencent.ai.tvs.web;

import com.tencent.ai.tvs.core.common.TVSCallback;
import com.tencent.ai.tvs.env.ELoginPlatform;

import java.util.Objects;

class TVSWebController$6 implements TVSCallback {
    public final TVSWebController controller;
    public final String jsCallback;
    public final String h5Id;
    public TVSWebController$6(
            final TVSWebController controller, final String jsCallback, final String h5Id) {
        this.controller = controller;
        this.jsCallback = jsCallback;
        this.h5Id = h5Id;
    }

    @Override public final void onSuccess() {

        controller.setDmCookies(controller.device);
        controller.evaluateCallback(this.jsCallback, "success", this.h5Id);
        if (controller.businessListener != null)
            controller.businessListener.onTokenRefreshResult(ELoginPlatform.WX, 0);
    }

    @Override public final void onError(int result) {

        controller.evaluateCallback(this.jsCallback, "error", this.h5Id);
        if (controller.businessListener != null) {
            controller.businessListener.onTokenRefreshResult(ELoginPlatform.WX, result);
            // Throws NullPointerException when TVSWeb.instance is unset. This happens only after
            // the listener was told.
            Objects.requireNonNull(TVSWeb.instance);
        }
    }
}
