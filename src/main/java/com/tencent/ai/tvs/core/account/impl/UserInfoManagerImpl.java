/*
 * Keeps the logged-in user's nickname and avatar URL, with one private SharedPreferences file per
 * platform ("wxuserdata" and "qqopenuserdata"). The constructor loads the profile for the platform
 * that the account manager restored. writeUserInfo saves to the current platform's file, and
 * clearUserInfo blanks both files. Sex and phone number are kept only in memory.
 */
package com.tencent.ai.tvs.core.account.impl;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.ai.tvs.base.log.DMLog;
import com.tencent.ai.tvs.core.account.AccountInfoManager;
import com.tencent.ai.tvs.core.account.UserInfoManager;
import com.tencent.ai.tvs.env.ELoginPlatform;

public final class UserInfoManagerImpl extends UserInfoManager {

    /**
     * Asked for the current platform on every writeUserInfo, so the write lands in the file of
     * whoever is logged in at that moment.
     */
    public final AccountInfoManager accountInfoManager;

    public String nickname = "";

    public String headImgUrl = "";

    /**
     * Stays -1 until writeUserInfo sets it; it is never saved.
     */
    public int sex = -1;

    public String phoneNumber = "";

    public SharedPreferences wxPreferences;

    public SharedPreferences qqOpenPreferences;

    public UserInfoManagerImpl(final Context context, final AccountInfoManager accountInfoManager) {
        DMLog.logInfo("UserInfoManagerImpl", "UserInfoManagerImpl: context = [" + context + "]");

        this.accountInfoManager = accountInfoManager;

        wxPreferences = context.getApplicationContext().getSharedPreferences("wxuserdata", Context.MODE_PRIVATE);
        qqOpenPreferences = context.getApplicationContext().getSharedPreferences("qqopenuserdata", Context.MODE_PRIVATE);

        // The cast requires an AccountInfoManagerImpl and throws ClassCastException for any other
        // subclass. It reads the platform that constructor already restored. With platform null,
        // neither branch runs and both fields stay "".
        AccountInfoManagerImpl accountInfoManagerImpl = (AccountInfoManagerImpl) accountInfoManager;
        if (accountInfoManagerImpl.platform == ELoginPlatform.WX) {
            nickname = wxPreferences.getString("wx_nickname", "");
            headImgUrl = wxPreferences.getString("wx_headimgurl", "");
            DMLog.logInfo(
                    "UserInfoManagerImpl",
                    new StringBuilder()
                            .append("init: Load from SP: nickname = [").append(nickname).append("]")
                            .append(", headImgUrl = [").append(headImgUrl).append("]")
                            .toString()
            );
        }
        if (accountInfoManagerImpl.platform == ELoginPlatform.QQOpen) {
            nickname = qqOpenPreferences.getString("qqopen_nickname", "");
            headImgUrl = qqOpenPreferences.getString("qqopen_headimgurl", "");
            DMLog.logInfo(
                    "UserInfoManagerImpl",
                    new StringBuilder()
                            .append("init: Load from SP: nickname = [").append(nickname).append("]")
                            .append(", headImgUrl = [").append(headImgUrl).append("]")
                            .toString()
            );
        }
    }

    public void clearUserInfo() {
        DMLog.logInfo("UserInfoManagerImpl", "clear");

        // Both files are blanked whatever the current platform is, so neither can reload an old
        // profile on the next start.
        nickname = "";
        headImgUrl = "";

        // 同样的批量处理
        wxPreferences.edit()
                .putString("wx_nickname", nickname)
                .putString("wx_headimgurl", headImgUrl)
                .apply();

        qqOpenPreferences.edit()
                .putString("qqopen_nickname", nickname)
                .putString("qqopen_headimgurl", headImgUrl)
                .apply();
    }

    public void writeUserInfo(String headImgUrl, String nickname, int sex, String phoneNumber) {
        DMLog.logInfo(
                "UserInfoManagerImpl", "writeInfo: " + "headImgUrl = [" + headImgUrl + "], " + "nickname = [" + nickname + "], " + "sex = [" + sex + "], " + "phoneNumber = [" + phoneNumber + "]"
        );

        ELoginPlatform login = accountInfoManager.getPlatform();
        DMLog.logInfo("UserInfoManagerImpl", "writeInfo: platform = [" + login + "]");

        // Without a platform there is no file to choose, so the call is dropped and memory is not
        // changed either.
        if (login == null) {
            return;
        }

        this.headImgUrl = headImgUrl;
        this.nickname = nickname;
        this.sex = sex;
        this.phoneNumber = phoneNumber;

        // Any non-null platform other than WX is written to the QQOpen file.
        if (login == ELoginPlatform.WX) {
            wxPreferences.edit()
                    .putString("wx_headimgurl", this.headImgUrl)
                    .putString("wx_nickname", this.nickname)
                    .apply();
        } else {
            qqOpenPreferences.edit()
                    .putString("qqopen_headimgurl", this.headImgUrl)
                    .putString("qqopen_nickname", this.nickname)
                    .apply();
        }
    }
}
