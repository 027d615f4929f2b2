package com.tencent.ai.tvs.web.tms;

/**
 * Native side of a JS call that answers later: kept in TMSWebView.callbacks under its callbackId
 * and run when the page reports back through invokeWebjs.callback.
 */
public interface IJsCallBackListener {
    void onCallback();
}
