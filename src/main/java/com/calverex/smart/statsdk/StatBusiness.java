/*
 * Sends log payloads to the API named by API_REPORT_LOG as encrypted version "1.0" requests. The
 * payload goes under the post key "data". The Boolean result is delivered asynchronously to the
 * given listener.
 */
package com.calverex.smart.statsdk;

import com.calverex.smart.android.base.EncryptApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.ThingApiParams;

class StatBusiness extends Business {

    public static final String API_REPORT_LOG = "m.hades.app.real.time.log";
    
    public void reportInstantEvent(String events, Business.ResultListener resultListener) {
        ThingApiParams apiParams = new EncryptApiParams(API_REPORT_LOG, "1.0");
        apiParams.putPostData("data", events);
        // Instant events use priority -900, compared with -1000 for reportLog; the request is
        // otherwise identical.
        apiParams.setPriority(-900);
        asyncRequestBoolean(apiParams, resultListener);
    }
    
    public void reportLog(String log, Business.ResultListener resultListener) {
        ThingApiParams apiParams = new EncryptApiParams(API_REPORT_LOG, "1.0");
        apiParams.putPostData("data", log);
        apiParams.setPriority(-1000);
        asyncRequestBoolean(apiParams, resultListener);
    }

    public StatBusiness() {
    }
}
