/*
 * Serializable bean for one login's credentials and identity: platform, access and refresh tokens,
 * openID, expiry, tvsID, appId, qbGuid, unionID and scope. String fields start empty and
 * expireTime starts at -1, so an unfilled instance reads as blank rather than null. platform is
 * the exception and starts null.
 */
package com.tencent.ai.tvs.core.account;

import com.tencent.ai.tvs.env.ELoginPlatform;

import java.io.Serializable;

/**
 * 账号信息
 */
public class TVSAccountInfo implements Serializable {
    /**
     * A fixed serialVersionUID keeps earlier serialised instances readable while the field layout
     * stays compatible; changing it makes stored objects fail to deserialise.
     */
    private static final long serialVersionUID = -7261456444413037426L;

    //平台
    private ELoginPlatform platform = null;
    //Token
    private String accessToken = "";
    // 刷新码（刷新access_token用）
    private String refreshToken = "";
    private String openID = "";
    //过期时间
    private long expireTime = -1L;
    private String tvsID = "";
    //appId
    private String appId = "";
    private String qbGuid = "";
    private String unionID = "";
    //授权类型
    private String scope = "";

    public TVSAccountInfo() {
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getAppId() {
        return appId;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public String getOpenID() {
        return openID;
    }

    public ELoginPlatform getPlatform() {
        return platform;
    }

    public String getQbGuid() {
        return qbGuid;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public String getScope() {
        return scope;
    }

    public String getTvsID() {
        return tvsID;
    }

    public String getUnionID() {
        return unionID;
    }

    /**
     * Setters store values without checks, so passing null replaces the empty default and the
     * getter then returns null.
     */
    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public void setOpenID(String openID) {
        this.openID = openID;
    }

    public void setPlatform(ELoginPlatform platform) {
        this.platform = platform;
    }

    public void setQbGuid(String qbGuid) {
        this.qbGuid = qbGuid;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public void setScope(String scope) {
        this.scope = scope;
    }

    public void setTvsID(String tvsID) {
        this.tvsID = tvsID;
    }

    public void setUnionID(String unionID) {
        this.unionID = unionID;
    }

    @Override
    public String toString() {
        // Every field, tokens included, is printed in full. For example, a fresh instance prints
        // platform=null and expireTime=-1.
        return "TVSAccountInfo{" + "platform=" + platform + ", accessToken='" + accessToken + '\''
               + ", refreshToken='" + refreshToken + '\'' + ", openID='" + openID + '\'' + ", expireTime=" + expireTime
               + ", tvsID='" + tvsID + '\'' + ", appId='" + appId + '\'' + ", qbGuid='" + qbGuid + '\''
               + ", unionID='" + unionID + '\'' + ", scope='" + scope + '\'' + '}';
    }
}
