/*
 * Handles the reply to a device-info update. It logs a transport error with its code and message,
 * logs a nonzero retCode in the UpdateDeviceInfoRsp together with errMsg, and logs success when
 * retCode is 0.
 */
package com.tencent.ai.tvs.core.binding.api;

import SmartService.UpdateDeviceInfoRsp;

import com.tencent.ai.tvs.base.log.DMLog;
import com.tencent.ai.tvs.base.wup.WupManager;

// 更新设备信息的响应回调
class UpdateDeviceInfoCallback implements WupManager.WupOneOneCallback {

    @Override
    public final void onError(int errCode, String errMsg) {
        DMLog.logError("WupBindingApi", "updateDeviceInfo: code = [" + errCode + "], message = [" + errMsg + "]");
        throw null;
    }

    @Override
    public final void onSuccess(Object response) {
        // The cast assumes the request expected an UpdateDeviceInfoRsp.
        UpdateDeviceInfoRsp presp = (UpdateDeviceInfoRsp) response;

        if (presp.retCode != 0) {
            DMLog.logError("WupBindingApi", new StringBuilder()
                    .append("updateDeviceInfo: response.retCode = [").append(presp.retCode).append("]")
                    .append(", response.errMsg = [").append(presp.errMsg).append("]")
                    .toString());
            throw null;
        }

        DMLog.logInfo("WupBindingApi", "updateDeviceInfo: succeed");
        throw null;
    }
}
