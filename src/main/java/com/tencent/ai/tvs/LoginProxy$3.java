/*
 * Handles the outcome of a log report request. Success is logged with the returned report ID and
 * failure with its error code; nothing in this class holds a caller to notify.
 */
package com.tencent.ai.tvs;

import com.tencent.ai.tvs.base.log.DMLog;
import com.tencent.ai.tvs.core.common.TVSCallback1;

class LoginProxy$3 implements TVSCallback1<String> {
    LoginProxy$3() {
    }

    @Override
    public final void onSuccess(String result) {
        DMLog.logInfo("LoginProxy", "performLogReport: Successful with report ID = [" + result + "]");
        // there is no report callback to forward to
        return;
    }

    @Override
    public final void onError(int code) {
        DMLog.logError("LoginProxy", "performLogReport: code [" + code + "]");
        // there is no report callback to forward to
        return;
    }
}
