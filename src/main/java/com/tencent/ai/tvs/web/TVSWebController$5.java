/*
 * Receives the outcome of a WX or QQOpen login started by TVSWebController.requestLogin and
 * reports it to the page, the user and the host. It keeps the JS callback name and h5 ID captured
 * at request time, so the reply reaches the page function that asked. On success it refreshes the
 * cookies first, then answers the page with the account JSON and shows a toast. When a business
 * listener exists, it also reports result 0 and queries the binding. On failure it shows an error
 * toast and reports the code. One special code is handled only by resetting the page's login
 * state.
 */
package com.tencent.ai.tvs.web;

import android.widget.Toast;

import com.tencent.ai.tvs.core.common.TVSCallback;
import com.tencent.ai.tvs.env.ELoginPlatform;
import com.calverex.smart.device.info.R;

class TVSWebController$5 implements TVSCallback {
    public final TVSWebController controller;
    public final ELoginPlatform platform;
    public final String jsCallback;
    public final String h5Id;
    public TVSWebController$5(
            final TVSWebController controller,
            final ELoginPlatform platform,
            final String jsCallback,
            final String h5Id) {
        this.controller = controller;
        this.platform = platform;
        this.jsCallback = jsCallback;
        this.h5Id = h5Id;
    }

    @Override public final void onSuccess() {
        // Cookies are rewritten before any platform branch. A platform other than WX or QQOpen
        // therefore still leaves the new account in the cookie jar, although nothing else is
        // reported.
        controller.setDmCookies(controller.device);
        if (this.platform == ELoginPlatform.WX) {
            Toast.makeText(
                            controller.webView.getContext(),
                            R.string.tvs_login_success,
                            Toast.LENGTH_SHORT)
                    .show();
            controller.evaluateCallback(
                    this.jsCallback, TVSWebController.buildAccountInfoJson(controller).toString(), this.h5Id);
            // The binding query sits inside this check, so without a business listener no binding
            // query follows the login.
            if (controller.businessListener != null) {
                controller.businessListener.onLoginResult(this.platform, 0);
                TVSWebController.requestBindingOp(
                        controller,
                        TVSWebController.EManageType.QUERY_BIND_ACCOUNT_TYPE);
            }
        } else if (this.platform == ELoginPlatform.QQOpen) {
            // Same steps as the WX branch, except that the page callback runs before the toast
            // instead of after it.
            controller.evaluateCallback(
                    this.jsCallback, TVSWebController.buildAccountInfoJson(controller).toString(), this.h5Id);
            Toast.makeText(
                            controller.webView.getContext(),
                            R.string.tvs_login_success,
                            Toast.LENGTH_SHORT)
                    .show();
            if (controller.businessListener != null) {
                controller.businessListener.onLoginResult(this.platform, 0);
                TVSWebController.requestBindingOp(
                        controller,
                        TVSWebController.EManageType.QUERY_BIND_ACCOUNT_TYPE);
            }
        }
    }

    @Override public final void onError(int result) {
        // Code -233003 only resets the page's login state, for either platform: no toast and no
        // listener report.
        if (result == -233003) {
            controller.resetLoginState();
        } else if (this.platform == ELoginPlatform.WX) {
            Toast.makeText(
                            controller.webView.getContext(),
                            R.string.tvs_login_error,
                            Toast.LENGTH_SHORT)
                    .show();
            controller.resetLoginState();
            if (controller.businessListener != null)
                controller.businessListener.onLoginResult(this.platform, result);
        } else if (this.platform == ELoginPlatform.QQOpen) {
            // Unlike the WX branch, a QQOpen failure does not call resetLoginState. It only shows
            // the toast and reports the code.
            Toast.makeText(
                            controller.webView.getContext(),
                            R.string.tvs_login_error,
                            Toast.LENGTH_SHORT)
                    .show();
            if (controller.businessListener != null)
                controller.businessListener.onLoginResult(this.platform, result);
        }
    }
}
