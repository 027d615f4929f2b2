/*
 * Handles the reply to a user-info query. A transport error is logged, and a reply is cast to
 * GetUserInfoResp and its retCode checked. On success, the nickname and head image URL are copied
 * into a new TVSUserInfo.
 */
package com.tencent.ai.tvs.core.account.api;

import SmartService.GetUserInfoResp;
import SmartService.UserInfo;

import com.tencent.ai.tvs.base.log.DMLog;
import com.tencent.ai.tvs.base.wup.WupManager;
import com.tencent.ai.tvs.core.account.TVSUserInfo;

class QueryUserInfoCallback implements WupManager.WupOneOneCallback {
    private static final String TAG = "WupAuthApi";

    @Override
    public void onError(int errorCode, String message) {
        DMLog.logError(TAG, "queryUserInfoWithOpenId: code = [" + errorCode + "], message = [" + message + "]");
        throw new NullPointerException();
    }

    @Override
    public void onSuccess(Object data) {
        GetUserInfoResp response = (GetUserInfoResp) data;
        // Any non-zero retCode is treated as failure and logged with the server's errMsg before
        // the user info is read.
        if (response.retCode != 0) {
            DMLog.logError(TAG, "queryUserInfoWithOpenId: response.retCode = [" + response.retCode
                    + "], response.errMsg = [" + response.errMsg + "]");
            throw new NullPointerException();
        }

        TVSUserInfo userInfo = new TVSUserInfo();
        // Only the nickname and head image URL are carried over; no other field of the reply's
        // UserInfo is copied.
        UserInfo weixinInfo = response.userInfo;
        userInfo.nickName = weixinInfo.strNickName;
        userInfo.headImgUrl = weixinInfo.strHeadImageURL;
        DMLog.logInfo(TAG, "queryUserInfoWithOpenId: succeed");
        throw new NullPointerException();
    }
}
