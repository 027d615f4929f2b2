/*
 * Implements the account API over WUP requests. Each public method builds a request from
 * SmartService types and sends it through one WupManager, giving a service name, a function name
 * and an empty response template. A dedicated callback class then parses the reply and reports to
 * the caller. Login and refresh both go through manageAccount, which picks login or refresh
 * account info and adds a JSON blob for WX only. Refresh takes its platform and credentials from
 * the shared AccountInfoManager.
 */
package com.tencent.ai.tvs.core.account.api;

import SmartService.AIAccountBaseInfo;
import SmartService.AIDeviceBaseInfo;
import SmartService.AcctRequest;
import SmartService.AcctResponse;
import SmartService.SetUserInfoReq;
import SmartService.SetUserInfoResp;
import SmartService.UserInfo;

import androidx.annotation.NonNull;

import com.tencent.ai.tvs.base.log.DMLog;
import com.tencent.ai.tvs.base.wup.WupManager;
import com.tencent.ai.tvs.core.account.AccountInfoManager;
import com.tencent.ai.tvs.core.account.TVSUserInfo;
import com.tencent.ai.tvs.core.common.ManageAcctResult;
import com.tencent.ai.tvs.core.common.TVSCallback;
import com.tencent.ai.tvs.core.common.TVSCallback1;
import com.tencent.ai.tvs.env.ELoginPlatform;

import org.json.JSONException;
import org.json.JSONObject;

public final class WupAuthApi implements AuthApi {
    private static final String TAG = "WupAuthApi";

    /**
     * A single WupManager per instance carries every request this class sends.
     */
    private final WupManager wupManager = new WupManager();
    private final AccountInfoManager accountInfoManager;

    public WupAuthApi(@NonNull final AccountInfoManager accountInfoManager) {
        this.accountInfoManager = accountInfoManager;
    }

    @Override
    public void loginWithQQ(@NonNull final String openId, @NonNull final String accessToken, @NonNull final TVSCallback callback) {
        // QQ login passes login=false, so it is built with the refresh account info and sent with
        // strLoginType REFRESH, carrying openId and accessToken. The unionId and wxCode slots are
        // null because only WX reads them.
        manageAccount(ELoginPlatform.QQOpen, false, openId, accessToken, null, null,
                new LoginCallbackAdapter(callback));
    }

    @Override
    public void refresh(@NonNull final TVSCallback1<ManageAcctResult> callback) {
        ELoginPlatform loginPlatform = accountInfoManager.getPlatform();
        if (loginPlatform == null) {
            // With no stored platform there is nothing to refresh, so the caller gets the fixed
            // code -233004 at once and no request is sent.
            final int result = -233004;
            DMLog.logError(TAG, "tvsRefresh: code = [" + result + "]");
            callback.onError(result);
        } else {
            // The stored union id fills the openId slot and the QB guid fills the unionId slot, so
            // for WX the QB guid becomes the blob's refreshToken value.
            manageAccount(loginPlatform, false, accountInfoManager.getUnionId(),
                    accountInfoManager.getAccessToken(), accountInfoManager.getQbGuid(), null, callback);
        }
    }

    @Override
    public void setUserInfo(@NonNull ELoginPlatform loginPlatform, String accountAppId, String accountId,
                            @NonNull final TVSUserInfo userInfo, @NonNull final TVSCallback callback) {
        SetUserInfoReq request = new SetUserInfoReq();
        UserInfo info = new UserInfo();
        // The public platform enum is mapped to the server's account type through
        // ELoginPlatform.toInternalEnum.
        request.eAcctType = ELoginPlatform.toInternalEnum(loginPlatform);
        info.strNickName = userInfo.nickName;
        info.strHeadImageURL = userInfo.headImgUrl;
        request.strAcctAppId = accountAppId;
        request.strAcctId = accountId;
        request.userInfo = info;

        // The empty SetUserInfoResp is the template the reply is decoded into, and
        // SetUserInfoCallback turns its retCode into the caller's success or error.
        wupManager.request(
                "DobbyAcctMap",
                "setUserInfo",
                "request",
                request,
                "response",
                new SetUserInfoResp(),
                new SetUserInfoCallback(callback)
        );
    }

    /**
     * Requests an account login or token refresh
     */
    public void manageAccount(@NonNull final ELoginPlatform loginPlatform, final boolean login, final String openId,
                              final String accessToken, final String unionId, final String wxCode,
                              @NonNull final TVSCallback1<ManageAcctResult> callback) {
        final AcctRequest request = new AcctRequest();
        // The login flag picks the builder. Login sets the id and token only for QQOpen, while
        // refresh copies them for every platform.
        final AIAccountBaseInfo accountBaseInfo = login ?
                buildAccountBaseInfoForLogin(loginPlatform, openId, accessToken) :
                buildAccountBaseInfoForRefresh(loginPlatform, openId, accessToken);
        request.sAccountBaseInfo = accountBaseInfo;

        switch (loginPlatform) {
            case WX: {
                JSONObject jsonObject = new JSONObject();
                try {
                    // WX carries its credential in a JSON blob: login sends wxCode under code, and
                    // refresh sends the unionId parameter under refreshToken. Other platforms
                    // leave strJsonBlobInfo unset.
                    if (login) {
                        jsonObject.put("code", wxCode);
                    } else {
                        jsonObject.put("refreshToken", unionId);
                    }
                } catch (JSONException e) {
                    /* Ignore */
                }
                // If the credential is null, put stores nothing, so the blob sent is {}.
                request.strJsonBlobInfo = jsonObject.toString();
                break;
            }
            default: {
                break;
            }
        }
        // An AIDeviceBaseInfo is attached with none of its fields set here.
        request.sDeviceBaseInfo = new AIDeviceBaseInfo();

        // The server learns the mode from this string, and ManageAccountCallback receives the same
        // flag to choose its report codes and checks.
        request.strLoginType = login ? "LOGIN" : "REFRESH";

        wupManager.request(
                "AppLogicServer",
                "manageAcct",
                "request",
                request,
                "response",
                new AcctResponse(),
                new ManageAccountCallback(loginPlatform, login, callback)
        );
    }

    @NonNull
    private AIAccountBaseInfo buildAccountBaseInfoForLogin(@NonNull ELoginPlatform loginPlatform, String openId,
                                                           String accessToken) {
        final AIAccountBaseInfo accountBaseInfo = new AIAccountBaseInfo();
        switch (loginPlatform) {
            case WX: {
                // WX login sets only the type fields and the app id here; its credential travels
                // as wxCode in the JSON blob instead.
                accountBaseInfo.eAcctType = 3;
                accountBaseInfo.iTokenType = 2;
                break;
            }
            case QQOpen: {
                accountBaseInfo.eAcctType = 2;
                accountBaseInfo.iTokenType = 7;
                accountBaseInfo.strAcctId = openId;
                accountBaseInfo.strAccessToken = accessToken;
                break;
            }
            // An unknown platform is only logged; it still gets the app id below, and the request
            // goes out with default type fields.
            default: {
                DMLog.logWarn(TAG, "buildAccountBaseInfoForLogin: Invalid platform [" + loginPlatform + "]");
                break;
            }
        }
        // For login, the app id slot is filled from the platform's account id held by
        // AccountInfoManager.
        accountBaseInfo.strAppId = accountInfoManager.getAccountId(loginPlatform);
        return accountBaseInfo;
    }

    @NonNull
    private AIAccountBaseInfo buildAccountBaseInfoForRefresh(@NonNull ELoginPlatform loginPlatform, String openId,
                                                             String accessToken) {
        final AIAccountBaseInfo accountBaseInfo = new AIAccountBaseInfo();
        switch (loginPlatform) {
            case WX: {
                accountBaseInfo.eAcctType = 3;
                accountBaseInfo.iTokenType = 2;
                break;
            }
            case QQOpen: {
                accountBaseInfo.eAcctType = 2;
                accountBaseInfo.iTokenType = 7;
                break;
            }
            default: {
                DMLog.logWarn(TAG, "buildAccountBaseInfoForLogin: Invalid platform [" + loginPlatform + "]");
                break;
            }
        }
        // Refresh copies the id and token for every platform, unlike login, where only QQOpen sets
        // them.
        accountBaseInfo.strAcctId = openId;
        accountBaseInfo.strAccessToken = accessToken;
        // Refresh puts the stored refresh token in the app id slot rather than the platform
        // account id used for login.
        accountBaseInfo.strAppId = accountInfoManager.getRefreshToken();
        return accountBaseInfo;
    }
}
