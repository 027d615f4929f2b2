/*
 * A null-object wrapper: each method forwards to the wrapped delegate when there is one. Without a
 * delegate, the getters return fresh empty info objects and logout and phone-number setting do
 * nothing. The four callback actions log a warning and fail their callback through missing.
 */
package com.tencent.ai.tvs.core.account;

import com.tencent.ai.tvs.base.log.DMLog;
import com.tencent.ai.tvs.core.common.TVSCallback;

/**
 * Wraps the host's AuthDelegate (LoginProxy.setAuthDelegate) so that a host that gave none still
 * answers: an empty account and profile, and -233004 (not logged in) for the actions.
 */
public final class SafeAuthDelegate implements AuthDelegate {
    private static final String TAG = "SafeAuthDelegate";
    public final AuthDelegate delegate;

    public SafeAuthDelegate(AuthDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    public TVSAccountInfo getAccountInfo() {
        TVSAccountInfo info = delegate == null ? null : delegate.getAccountInfo();
        // A delegate that exists but returns null also yields an empty object, so callers never
        // get null from here.
        return info == null ? new TVSAccountInfo() : info;
    }

    @Override
    public TVSUserInfo getUserInfo() {
        TVSUserInfo info = delegate == null ? null : delegate.getUserInfo();
        return info == null ? new TVSUserInfo() : info;
    }

    @Override
    public void tvsLogout() {
        // Without a delegate, logout is silently dropped, because there is no callback to report
        // through.
        if (delegate != null) {
            delegate.tvsLogout();
        }
    }

    @Override
    public void tvsQQOpenLogin(TVSCallback callback) {
        if (delegate == null) {
            missing("tvsQQOpenLogin", callback);
        } else {
            delegate.tvsQQOpenLogin(callback);
        }
    }

    @Override
    public void tvsQQTokenVerify(TVSCallback callback) {
        if (delegate == null) {
            missing("tvsQQTokenVerify", callback);
        } else {
            delegate.tvsQQTokenVerify(callback);
        }
    }

    @Override
    public void tvsSetPhoneNumber(String phoneNumber) {
        // Without a delegate, the phone number is discarded and nothing reports it.
        if (delegate != null) {
            delegate.tvsSetPhoneNumber(phoneNumber);
        }
    }

    @Override
    public void tvsWXLogin(TVSCallback callback) {
        if (delegate == null) {
            missing("tvsWXLogin", callback);
        } else {
            delegate.tvsWXLogin(callback);
        }
    }

    @Override
    public void tvsWXTokenRefresh(TVSCallback callback) {
        if (delegate == null) {
            missing("tvsWXTokenRefresh", callback);
        } else {
            delegate.tvsWXTokenRefresh(callback);
        }
    }

    /**
     * The shared failure path of the callback actions. The warning is always logged; a null
     * callback only skips the error report.
     */
    private static void missing(String method, TVSCallback callback) {
        DMLog.logWarn(TAG, method + ": no AuthDelegate set");
        if (callback != null) {
            callback.onError(-233004);
        }
    }
}
