/*
 * Handles the WUP reply to a device AI speech query, which carries a single AISpeechItem rather
 * than a list. A nonzero retCode is logged with the server message. Otherwise the item's speech ID
 * is read, and its speed and volume are copied into a TVSTTSConfig before success is logged.
 */
package com.tencent.ai.tvs.aispeech.api;

import SmartService.AISpeechItem;
import SmartService.GetDeviceAISpeechResp;

import com.google.android.exoplayer2.mediacodec.b_2;
import com.tencent.ai.tvs.base.log.DMLog;
import com.tencent.ai.tvs.base.wup.WupManager;
import com.tencent.ai.tvs.core.common.TVSTTSConfig;

import textutil.LogMessageBuilder;

class GetDeviceAiSpeechCallback implements WupManager.WupOneOneCallback {

    @Override
    public final void onSuccess(Object rspObj) {
        GetDeviceAISpeechResp response = (GetDeviceAISpeechResp) rspObj;
        if (response.retCode != 0) {
            DMLog.logError("WupAiSpeechApi", LogMessageBuilder.start("getDeviceAiSpeech: response.retCode = [")
                    .append(response.retCode)
                    .append("], response.errMsg = [")
                    .append(response.errMsg)
                    .append("]")
                    .toString()
            );
            throw null;
        }
        // Reached only when retCode is 0; aiSpeechItem is dereferenced directly, so this path
        // relies on a success reply always carrying it.
        AISpeechItem aiSpeechItem = response.aiSpeechItem;
        String speechId = aiSpeechItem.strSpeechID;

        TVSTTSConfig ttsConfig = new TVSTTSConfig();
        ttsConfig.speed = aiSpeechItem.iSpeed;
        ttsConfig.volume = aiSpeechItem.iVolume;
        DMLog.logInfo("WupAiSpeechApi", "getDeviceAiSpeech: succeed");

        throw null;
    }

    @Override
    public final void onError(int errorCode, String message) {
        // Network or protocol failures arrive here with a code and message instead of a reply.
        DMLog.logError("WupAiSpeechApi",
                b_2.joinWithNumber("getDeviceAiSpeech: code = [", errorCode, "], message = [", message, "]"));
        throw null;
    }
}
