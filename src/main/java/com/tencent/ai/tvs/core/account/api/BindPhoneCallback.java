/*
 * Handles the reply to a phone-binding request by casting it to BindPhoneNumberRsp and checking
 * its result.
 */
package com.tencent.ai.tvs.core.account.api;

import SmartService.BindPhoneNumberRsp;

import com.tencent.ai.tvs.base.wup.WupManager;

class BindPhoneCallback implements WupManager.WupOneOneCallback {

    @Override
    public void onSuccess(Object data) {
        BindPhoneNumberRsp response = (BindPhoneNumberRsp) data;
        // Binding counts as done only when the header retCode is 0 and iBindOK is exactly 1, so
        // iBindOK 0 or 2 takes the first branch.
        if (response.stRspHeader.retCode != 0 || response.iBindOK != 1) {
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
