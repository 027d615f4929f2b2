/*
 * Handles the WUP reply to a bot AI speech option query. A nonzero retCode or a transport error is
 * logged under the WupAiSpeechApi tag. Otherwise each AISpeechItem in the reply is walked: a
 * TVSAISpeechItem with its speech id and a TVSTTSConfig built from its speed and volume is added
 * to a list for it.
 */
package com.tencent.ai.tvs.aispeech.api;

import SmartService.AISpeechItem;
import SmartService.GetBotAISpeechOptionResp;

import com.google.android.exoplayer2.mediacodec.b_2;
import com.tencent.ai.tvs.base.log.DMLog;
import com.tencent.ai.tvs.base.wup.WupManager;
import com.tencent.ai.tvs.core.common.TVSAISpeechItem;
import com.tencent.ai.tvs.core.common.TVSTTSConfig;

import textutil.LogMessageBuilder;

import java.util.ArrayList;
import java.util.List;

class GetBotAiSpeechCallback implements WupManager.WupOneOneCallback {

    @Override
    public final void onSuccess(Object rspObj) {
        GetBotAISpeechOptionResp response = (GetBotAISpeechOptionResp) rspObj;
        // Any nonzero retCode is a server-side failure, and errMsg is logged with it so the
        // server's reason is kept.
        if (response.retCode != 0) {
            DMLog.logError("WupAiSpeechApi", LogMessageBuilder.start("getBotAiSpeechOption: response.retCode = [")
                    .append(response.retCode)
                    .append("], response.errMsg = [")
                    .append(response.errMsg)
                    .append("]")
                    .toString()
            );
            throw null;
        }

        List<TVSAISpeechItem> botAiSpeechLists = new ArrayList<>();
        // The list gets one entry per reply item, in the same order, so three items give three
        // entries.
        for (AISpeechItem item : response.aiSpeechLists) {
            TVSAISpeechItem tvsItem = new TVSAISpeechItem();
            String speechId = item.strSpeechID;

            // Speed and volume are copied field for field from iSpeed and iVolume, with no range
            // checks.
            TVSTTSConfig ttsConfig = new TVSTTSConfig();
            ttsConfig.speed = item.iSpeed;
            ttsConfig.volume = item.iVolume;
            tvsItem.speechID = speechId;
            tvsItem.ttsConfig = ttsConfig;

            botAiSpeechLists.add(tvsItem);
        }
        DMLog.logInfo("WupAiSpeechApi", "getBotAiSpeechOption: succeed");

        throw null;
    }

    @Override
    public final void onError(int errorCode, String message) {
        // Transport-level failures arrive here with a WUP error code and message instead of a
        // reply object.
        DMLog.logError("WupAiSpeechApi",
                b_2.joinWithNumber("getBotAiSpeechOption: code = [", errorCode, "], message = [", message, "]"));
        throw null;
    }
}
