package com.tencent.ai.tvs.core.account;

import com.tencent.ai.tvs.core.common.TVSCallback;

/**
 * What the web pages and the binding API ask of the host's login: the current account and profile,
 * and the login, logout and token-refresh actions (TVSAuthDelegate implements it over LoginProxy).
 */
public interface AuthDelegate {
    TVSAccountInfo getAccountInfo();

    TVSUserInfo getUserInfo();

    void tvsLogout();

    void tvsQQOpenLogin(TVSCallback callback);

    void tvsQQTokenVerify(TVSCallback callback);

    void tvsSetPhoneNumber(String phoneNumber);

    void tvsWXLogin(TVSCallback callback);

    void tvsWXTokenRefresh(TVSCallback callback);
}
