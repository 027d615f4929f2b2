/*
 * Handles the reply to a captcha request by casting it to CaptchaRsp and splitting on the status
 * in its response header.
 */
package com.tencent.ai.tvs.core.account.api;

import SmartService.CaptchaRsp;
import SmartService.IDCenterResponseHeader;

import com.tencent.ai.tvs.base.wup.WupManager;

class CaptchaCallback implements WupManager.WupOneOneCallback {
    @Override
    public void onSuccess(Object data) {
        CaptchaRsp response = (CaptchaRsp) data;
        IDCenterResponseHeader responseHeader = response.stRspHeader;
        // Success needs both retCode 0 and iCode 200; any other pair, such as retCode 0 with iCode
        // 403, falls into the first branch.
        if (responseHeader.retCode != 0 || responseHeader.iCode != 200) {
            throw new NullPointerException();
        } else {
            throw new NullPointerException();
        }
    }

    @Override
    public void onError(int errorCode, String message) {
        throw new NullPointerException();
    }
}
