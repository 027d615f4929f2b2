/*
 * Abstract read-only view of the current login: tokens, account and union IDs, platform and
 * qbGuid. The deprecated static accessor does not create an instance; it returns the token store
 * held by the LoginProxy singleton.
 */
package com.tencent.ai.tvs.core.account;

import com.tencent.ai.tvs.LoginProxy;
import com.tencent.ai.tvs.env.ELoginPlatform;

/**
 * 管理所有的账号相关信息
 */
public abstract class AccountInfoManager {

    /**
     * Returns access token.
     *
     * @return access token
     */
    public abstract String getAccessToken();

    /**
     * Returns refresh token.
     *
     * @return refresh token
     */
    public abstract String getRefreshToken();

    /**
     * Returns account unique identification.
     *
     * @param platform platform
     * @return account unique identification
     */
    public abstract String getAccountId(ELoginPlatform platform);

    /**
     * Returns union id.
     *
     * @return union id
     */
    public abstract String getUnionId();

    /**
     * Return the ELoginPlatform.
     *
     * @return ELoginPlatform
     */
    public abstract ELoginPlatform getPlatform();

    /**
     * Return the qbGuid.
     *
     * @return qbGuid
     */
    public abstract String getQbGuid();

    @Deprecated
    public static AccountInfoManager getInstance() {
        // Every call goes through LoginProxy.getInstance(), so the result is whatever tokenStore
        // that proxy holds at the time.
        return LoginProxy.getInstance().tokenStore;
    }
}
