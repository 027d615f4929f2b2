/*
 * Handles the reply to a device-status request. onSuccess checks the response code and logs the
 * outcome, and onError logs the transport error. Every path then ends in throw null, which raises
 * a NullPointerException to the caller.
 */
package com.tencent.ai.tvs.member.api;

import SmartService.QueryDeviceStatusRsp;

import com.tencent.ai.tvs.base.log.DMLog;
import com.tencent.ai.tvs.base.wup.WupManager;
import com.tencent.ai.tvs.member.DateUnit;

class DeviceStatusCallback implements WupManager.WupOneOneCallback {

    @Override
    public final void onSuccess(Object o) {
        // The cast throws ClassCastException if the reply is any other type.
        final QueryDeviceStatusRsp response = (QueryDeviceStatusRsp) o;
        if (response.iCode == 0) {
            DMLog.logInfo("WupMemberApi", "getDeviceStatus: succeed");
            // Only eAmtUnit 1 maps to YEAR; every other value, for example 0 or 2, maps to MONTH.
            final DateUnit amtUnit = response.eAmtUnit == 1
                    ? DateUnit.YEAR : DateUnit.MONTH;
            // there is no callback to deliver the result to
            throw null;
        } else {
            DMLog.logError("WupMemberApi", "getDeviceStatus: response.iCode = [" + response.iCode + "], response.sErrMsg = [" + response.sErrMsg + "]");
            throw null;
        }
    }

    @Override
    public final void onError(int code, String message) {
        DMLog.logError("WupMemberApi", "getDeviceStatus: code = [" + code + "], message = [" + message + "]");
        throw null;
    }
}
