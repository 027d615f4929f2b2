/*
 * Host-side contract the web layer uses for auth, payment-app checks and payment-start notices;
 * TMSWebView reads it through DmSdkProvider.
 */
package com.tencent.ai.tvs.web.dmsdk;

import androidx.annotation.NonNull;

import com.tencent.ai.tvs.core.account.AuthDelegate;

public interface ICore {

    @NonNull
    AuthDelegate getAuthDelegate();

    boolean isWXAppInstalled();

    void notifyPayStart();

    boolean isReady();

}
