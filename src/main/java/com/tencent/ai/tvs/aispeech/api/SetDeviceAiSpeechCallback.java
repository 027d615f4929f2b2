/*
 * Handles the WUP reply to setting a device's AI speech. The reply carries only a status, so the
 * callback logs either the nonzero retCode with errMsg or a plain success message. Transport
 * errors go to onError with their own code and message.
 */
package com.tencent.ai.tvs.aispeech.api;

import SmartService.SetDeviceAISpeechResp;

import com.google.android.exoplayer2.mediacodec.b_2;
import com.tencent.ai.tvs.base.log.DMLog;
import com.tencent.ai.tvs.base.wup.WupManager;

import textutil.LogMessageBuilder;

class SetDeviceAiSpeechCallback implements WupManager.WupOneOneCallback {

    @Override
    public final void onSuccess(Object rspObj) {
        SetDeviceAISpeechResp response = (SetDeviceAISpeechResp) rspObj;
        // retCode 0 is the only success value; any other value, positive or negative, is logged as
        // an error.
        if (response.retCode != 0) {
            DMLog.logError("WupAiSpeechApi", LogMessageBuilder.start("setDeviceAiSpeech: response.retCode = [")
                    .append(response.retCode)
                    .append("], response.errMsg = [")
                    .append(response.errMsg)
                    .append("]")
                    .toString()
            );
            throw null;
        }
        DMLog.logInfo("WupAiSpeechApi", "setDeviceAiSpeech: succeed");

        throw null;
    }

    @Override
    public final void onError(int errorCode, String message) {
        DMLog.logError("WupAiSpeechApi",
                b_2.joinWithNumber("setDeviceAiSpeech: code = [", errorCode, "], message = [", message, "]"));
        throw null;
    }
}
