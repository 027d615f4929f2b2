/*
 * Turns the reply to a manageAcct request into a ManageAcctResult for the caller. The reply must
 * pass checks in order: retCode must be 0, strJsonBlobInfo must parse as JSON, its Code must be
 * 200, and for a QQOpen refresh its TokenOk must be 1. Each failed check logs, sends an
 * ExceptionReport through NewReportManager with a code chosen by platform and mode, and ends with
 * one onError. Transport errors skip the report and pass the WUP code straight through.
 */
package com.tencent.ai.tvs.core.account.api;

import SmartService.AcctResponse;

import androidx.annotation.NonNull;

import com.tencent.ai.tvs.base.log.DMLog;
import com.tencent.ai.tvs.base.report.ExceptionReport;
import com.tencent.ai.tvs.base.report.NewReportManager;
import com.tencent.ai.tvs.base.wup.WupManager;
import com.tencent.ai.tvs.core.common.ManageAcctResult;
import com.tencent.ai.tvs.core.common.TVSCallback1;
import com.tencent.ai.tvs.env.ELoginPlatform;

import org.json.JSONException;
import org.json.JSONObject;

class ManageAccountCallback implements WupManager.WupOneOneCallback {
    private static final String TAG = "WupAuthApi";

    /**
     * Platform and mode of the request this reply answers; they decide the report codes, the
     * TokenOk check and which JSON fields are read.
     */
    private final ELoginPlatform loginPlatform;
    private final boolean isLogin;
    private final TVSCallback1<ManageAcctResult> callback;

    ManageAccountCallback(@NonNull ELoginPlatform loginPlatform, boolean isLogin,
                          @NonNull TVSCallback1<ManageAcctResult> callback) {
        this.loginPlatform = loginPlatform;
        this.isLogin = isLogin;
        this.callback = callback;
    }

    @Override
    public void onError(int errorCode, String message) {
        DMLog.logError(TAG, "manageAccount: code = [" + errorCode + "], message = [" + message + "]");
        // A transport error forwards the WUP code unchanged, unlike the reply checks below, which
        // map to fixed codes.
        callback.onError(errorCode);
    }

    @Override
    public void onSuccess(Object data) {
        final AcctResponse response = (AcctResponse) data;
        if (response.retCode != 0) {
            DMLog.logError(TAG, "manageAccount: response.retCode = [" + response.retCode
                    + "], response.errMsg = [" + response.errMsg + "], platform = [" + loginPlatform + "]");
            // The report code depends on platform and mode, while the caller always gets -233002
            // here; for example, a failed WX refresh reports 20005.
            final int errorCode = getErrorCode(loginPlatform, isLogin);
            NewReportManager.getInstance().send(new ExceptionReport(errorCode, "retCode = " + response.retCode));
            callback.onError(-233002);
            return;
        }

        final JSONObject jsonBlobInfo;
        try {
            // A blob that is not a valid JSON object throws JSONException and ends with -233005
            // for the caller.
            jsonBlobInfo = new JSONObject(response.strJsonBlobInfo);
        } catch (JSONException e) {
            DMLog.logError(TAG,
                    "manageAccount: code = [" + -233005 + "], message = [" + "Failed to parse JSON: " + response.strJsonBlobInfo + "]"
                            + ", platform = [" + loginPlatform + "]");
            NewReportManager.getInstance().send(new ExceptionReport(getErrorCode(loginPlatform, isLogin), "fail to parse strJsonBlobInfo"));
            callback.onError(-233005);
            return;
        }
        // optInt yields 0 when Code is missing or not numeric, so a blob without Code fails this
        // check.
        final int icode = jsonBlobInfo.optInt("Code");
        if (icode != 200) {
            DMLog.logError(TAG, "manageAccount: response.strJsonBlobInfo.Code = [" + icode
                    + "], response.errMsg = [" + response.errMsg + "], platform = [" + loginPlatform + "]");
            NewReportManager.getInstance().send(new ExceptionReport(getErrorCode(loginPlatform, isLogin), "icode = " + icode));
            callback.onError(-233002);
            return;
        }

        final int tokenOk = jsonBlobInfo.optInt("TokenOk");
        // Only a QQOpen refresh needs TokenOk 1, and a missing TokenOk reads as 0 and fails. The
        // report passes false directly, which equals isLogin in this branch.
        if (loginPlatform == ELoginPlatform.QQOpen && !isLogin && tokenOk != 1) {
            DMLog.logError(TAG, "manageAccount: response.strJsonBlobInfo.TokenOk = [" + tokenOk
                    + "], response.errMsg = [" + response.errMsg + "], platform = [" + loginPlatform + "]");
            NewReportManager.getInstance().send(new ExceptionReport(getErrorCode(loginPlatform, false), "tokenOk = " + tokenOk));
            callback.onError(-233002);
            return;
        }

        final ManageAcctResult result = new ManageAcctResult();
        result.operType = response.strLoginType;
        // WX replies fill the full profile and token set, QQOpen gets only TvsId, and other
        // platforms get only operType and the phone number. Absent keys leave opt* defaults rather
        // than failing.
        if (loginPlatform == ELoginPlatform.WX) {
            result.tvsID = jsonBlobInfo.optString("TvsId");
            result.openID = jsonBlobInfo.optString("OpenId");
            result.accessToken = jsonBlobInfo.optString("AccessToken");
            result.refreshToken = jsonBlobInfo.optString("RefreshToken");
            result.expireTime = jsonBlobInfo.optLong("ExpireTime");
            result.unionID = jsonBlobInfo.optString("UnionId");
            result.headImgUrl = jsonBlobInfo.optString("HeadImgUrl");
            result.nickname = jsonBlobInfo.optString("NickName");
            result.sex = jsonBlobInfo.optInt("Sex");
        } else if (loginPlatform == ELoginPlatform.QQOpen) {
            result.tvsID = jsonBlobInfo.optString("TvsId");
        }
        result.phoneNumber = jsonBlobInfo.optString("PhoneNumber");

        DMLog.logInfo(TAG, "manageAccount: succeed");
        // Success is reported only after every check passes; each failure path returns early, so
        // the caller gets exactly one callback.
        callback.onSuccess(result);
    }

    /**
     * WX gives 20004 for login and 20005 for refresh, and every other platform gives 20006 or
     * 20007.
     */
    private int getErrorCode(ELoginPlatform loginPlatform, boolean isLogin) {
        if (loginPlatform == ELoginPlatform.WX) {
            return isLogin ? 20004 : 20005;
        } else {
            return isLogin ? 20006 : 20007;
        }
    }
}
