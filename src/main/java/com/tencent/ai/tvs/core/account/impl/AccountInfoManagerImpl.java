/*
 * Holds the login session for one of two platforms, WX or QQOpen, in public fields and mirrors it
 * in the private "tokendata" SharedPreferences file. The constructor restores the session from
 * that file. writeWxInfo and writeQqOpenInfo replace it, clearLoginInfo empties it, and
 * buildAccountInfo copies the fields into a new TVSAccountInfo. The stored key
 * "dm_core_login_platform" holds the ordinal of the active ELoginPlatform, or -1 when no one is
 * logged in, and it decides which platform's keys the constructor reads. Every write goes through
 * apply(), so the fields change at once while the disk write finishes later.
 */
package com.tencent.ai.tvs.core.account.impl;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.tencent.ai.tvs.base.log.DMLog;
import com.tencent.ai.tvs.base.util.Validator;
import com.tencent.ai.tvs.core.account.AccountInfoManager;
import com.tencent.ai.tvs.core.account.TVSAccountInfo;
import com.tencent.ai.tvs.env.ELoginPlatform;

import java.util.regex.Pattern;

public final class AccountInfoManagerImpl extends AccountInfoManager {

    /**
     * App id that getAccountId returns for WX; only the constructor sets it.
     */
    public String wxAppId;

    public String qqOpenAppId;

    /**
     * Active platform; null means there is no session. UserInfoManagerImpl reads this field
     * directly in its constructor, so this object must be built first.
     */
    public ELoginPlatform platform = null;

    public String accessToken = "";

    public String refreshToken = "";

    public String openID = "";

    /**
     * Stays -1 unless a QQOpen session is loaded or written; clearLoginInfo sets it to 0. Only the
     * QQOpen branch of the constructor restores it from disk.
     */
    public long expireTime = -1;

    public String qbGuid = "";

    /**
     * writeWxInfo keeps this only in memory; nothing here saves or restores it, so it is empty
     * again after a restart.
     */
    public String unionId = "";

    /**
     * Backing store "tokendata", opened through the application context so this manager does not
     * hold on to the caller's Context.
     */
    public SharedPreferences preferences;

    public AccountInfoManagerImpl(Context context, String wxAppID, String qqOpenAppID) {
        DMLog.logInfo(
                "AccountInfoManagerImpl",
                "AccountInfoManagerImpl: wxAppID=[" + wxAppID + "], qqOpenAppID" + "=" + "[" + qqOpenAppID + "]"
        );

        preferences = context.getApplicationContext().getSharedPreferences("tokendata", Context.MODE_PRIVATE);
        this.wxAppId = wxAppID;
        this.qqOpenAppId = qqOpenAppID;

        // -1 is the default when the key is absent, such as data written before this key existed.
        // clearLoginInfo also stores -1 explicitly.
        int loginPlatform = preferences.getInt("dm_core_login_platform", -1);

        // With no stored platform, it is inferred from which tokens exist. WX wins if either WX
        // token is non-empty; otherwise QQOpen wins if its access token or open id is non-empty.
        // Example: both WX keys "" and qqopen_accesstoken "abc" gives the QQOpen ordinal.
        if (loginPlatform == -1) {
            if ("".equals(preferences.getString("wx_accesstoken", "")) && "".equals(preferences.getString("wx_refreshtoken", ""))) {
                if ("".equals(preferences.getString("qqopen_accesstoken", "")) && "".equals(preferences.getString("qqopen_openid", ""))) {
                    DMLog.logInfo("AccountInfoManagerImpl", "AccountInfoManagerImpl: No legacy platform value found.");
                } else {
                    loginPlatform = ELoginPlatform.QQOpen.ordinal();
                }
            } else {
                loginPlatform = ELoginPlatform.WX.ordinal();
            }

            // The inferred value is saved so the inference runs once. When nothing is found, the
            // key stays at its default and the inference runs again on the next start.
            if (loginPlatform != -1) {
                // 存储起来
                preferences.edit().putInt("dm_core_login_platform", loginPlatform).apply();
            }
        }

        // Matching is by ordinal, so reordering the ELoginPlatform constants would map stored
        // values to the wrong platform.
        if (loginPlatform == ELoginPlatform.WX.ordinal()) {
            platform = ELoginPlatform.WX;
            accessToken = preferences.getString("wx_accesstoken", "");
            refreshToken = preferences.getString("wx_refreshtoken", "");
            openID = preferences.getString("wx_openid", "");
            qbGuid = preferences.getString("wx_qbid", "");

            DMLog.logInfo(
                    "AccountInfoManagerImpl",
                    new StringBuilder()
                            .append("init: Load from SP: platform=[").append(platform).append("]")
                            .append(",openID=[").append(openID).append("]")
                            .toString()
            );
        }

        // The ordinals differ, so at most one branch runs. An unknown stored ordinal leaves every
        // field at its default and platform null.
        if (loginPlatform == ELoginPlatform.QQOpen.ordinal()) {
            platform = ELoginPlatform.QQOpen;
            accessToken = preferences.getString("qqopen_accesstoken", "");
            refreshToken = preferences.getString("qqopen_refreshtoken", "");
            openID = preferences.getString("qqopen_openid", "");
            qbGuid = preferences.getString("qqopen_qbid", "");
            // A missing expire time reads as 0 here, not as the field's initial -1.
            expireTime = preferences.getLong("qqopen_expiretime", 0L);

            DMLog.logInfo(
                    "AccountInfoManagerImpl",
                    new StringBuilder()
                            .append("init: Load from SP: platform=[").append(platform).append("]")
                            .append(",openID=[").append(openID).append("]")
                            .toString()
            );
        }
    }

    /**
     * 获取平台对应的ID
     * @param platform 平台
     * @return appid or empty
     */
    @Override
    public String getAccountId(ELoginPlatform platform) {
        // Any platform other than WX or QQOpen, including null, gives "".
        String accountId = "";
        if (ELoginPlatform.WX == platform) {
            accountId = wxAppId;
        } else if (ELoginPlatform.QQOpen == platform) {
            accountId = qqOpenAppId;
        }
        return accountId;
    }

    public void writeQqOpenInfo(String qbGuid, String openID, String accessToken, String refreshToken, long expireTime) {
        Pattern pattern = Validator.PRODUCT_KEY_PATTERN;
        // All four strings must be non-empty, or nothing changes in memory or on disk. expireTime
        // is not checked.
        if (TextUtils.isEmpty(qbGuid) || TextUtils.isEmpty(openID) || TextUtils.isEmpty(accessToken)
                || TextUtils.isEmpty(refreshToken)) {
            DMLog.logInfo("AccountInfoManager", "writeQQOpenInfo: invalid arguments");
            return;
        }

        // Memory is updated before the disk write, so the getters see the new session at once.
        platform = ELoginPlatform.QQOpen;
        this.qbGuid = qbGuid;
        this.openID = openID;
        this.accessToken = accessToken;
        this.refreshToken = refreshToken;
        this.expireTime = expireTime;

        SharedPreferences.Editor editor = preferences.edit();
        // The platform key and the tokens share one editor, so one apply() saves them together.
        editor.putInt("dm_core_login_platform", platform.ordinal());

        editor.putString("qqopen_accesstoken", this.accessToken)
                .putString("qqopen_refreshtoken", this.refreshToken)
                .putString("qqopen_openid", this.openID)
                .putString("qqopen_appid", getRefreshToken())
                .putString("qqopen_qbid", this.qbGuid)
                .putLong("qqopen_expiretime", this.expireTime)
                .putString("wx_accesstoken", "")
                .putString("wx_refreshtoken", "")
                .putString("wx_openid", "")
                .apply();
        DMLog.logInfo(
                "AccountInfoManagerImpl",
                "writeQQOpenInfo: login with QQ: platform=[" + platform + "], " +
                        "openID=[" + this.openID + "], expireTime=[" + this.expireTime + "]"
        );
    }

    public void writeWxInfo(
            String qbGuid, String openID, String accessToken, String refreshToken, long expireTime,
            String unionId
    ) {
        Pattern pattern = Validator.PRODUCT_KEY_PATTERN;
        if (TextUtils.isEmpty(qbGuid) || TextUtils.isEmpty(openID) || TextUtils.isEmpty(accessToken)
                || TextUtils.isEmpty(refreshToken)) {
            DMLog.logInfo("AccountInfoManager", "writeWxInfo: invalid arguments");
            return;
        }

        platform = ELoginPlatform.WX;
        this.qbGuid = qbGuid;
        this.openID = openID;
        this.accessToken = accessToken;
        this.refreshToken = refreshToken;
        this.expireTime = expireTime;
        this.unionId = unionId;

        SharedPreferences.Editor editor = preferences.edit();
        // As in writeQqOpenInfo, the platform key and the tokens are saved together by one
        // apply().
        editor.putInt("dm_core_login_platform", platform.ordinal());

        editor.putString("wx_appid", getRefreshToken())
                .putString("wx_qbid", this.qbGuid)
                .putString("wx_openid", this.openID)
                .putString("wx_accesstoken", this.accessToken)
                .putString("wx_refreshtoken", this.refreshToken)
                .putString("qqopen_accesstoken", "")
                .putString("qqopen_openid", "")
                .apply();
        DMLog.logInfo(
                "AccountInfoManagerImpl",
                "writeWxInfo: login with WeChat: platform=[" + platform + "], " +
                        "openID=[" + this.openID + "], expireTime=[" + this.expireTime + "], " +
                        "unionID=[" + this.unionId + "]"
        );
    }

    public void clearLoginInfo() {
        // Memory is reset first, and the editor below writes these same emptied values, so memory
        // and disk agree.
        platform = null;
        accessToken = "";
        refreshToken = "";
        openID = "";
        qbGuid = "";
        expireTime = 0L;
        unionId = "";

        preferences.edit()
                .putInt("dm_core_login_platform", -1)
                .putString("wx_accesstoken", accessToken)
                .putString("wx_refreshtoken", refreshToken)
                .putString("wx_openid", openID)
                .putString("wx_qbid", qbGuid)
                .putString("qqopen_accesstoken", accessToken)
                .putString("qqopen_refreshtoken", refreshToken)
                .putString("qqopen_openid", openID)
                .putString("qqopen_qbid", qbGuid)
                .putLong("qqopen_expiretime", expireTime)
                .apply();
        DMLog.logInfo(
                "AccountInfoManagerImpl",
                "clear: logout: platform=[" + platform + "], openID=[" + openID + "], expireTime=[" + expireTime + "]"
        );
    }

    public TVSAccountInfo buildAccountInfo() {
        // A new TVSAccountInfo is built from the current fields on every call. qbGuid goes into
        // the TVS id, while the QbGuid property is set to null and the scope to "".
        TVSAccountInfo tvsAccountInfo = new TVSAccountInfo();
        tvsAccountInfo.setPlatform(platform);
        tvsAccountInfo.setAccessToken(accessToken);
        tvsAccountInfo.setRefreshToken(refreshToken);
        tvsAccountInfo.setOpenID(openID);
        tvsAccountInfo.setExpireTime(expireTime);
        tvsAccountInfo.setTvsID(qbGuid);
        tvsAccountInfo.setAppId(getRefreshToken());
        tvsAccountInfo.setQbGuid(null);
        tvsAccountInfo.setUnionID(unionId);
        tvsAccountInfo.setScope("");

        return tvsAccountInfo;
    }

    @Override
    public String getAccessToken() {
        return accessToken;
    }

    @Override
    public String getRefreshToken() {
        return getAccountId(platform);
    }

    @Override
    public String getUnionId() {
        return openID;
    }

    @Override
    public ELoginPlatform getPlatform() {
        return platform;
    }

    @Override
    public String getQbGuid() {
        return refreshToken;
    }
}
