/*
 * What the statistics SDK needs from its host: server time, a log and the upload of stored logs.
 */
package com.calverex.smart.statsdk;

import com.calverex.smart.android.network.Business;
import com.calverex.smart.statsdk.utils.Log;

public interface ApiProvider {
    long getCurrentTimeStamp();

    Log getLog();

    void reportLog(String log, Business.ResultListener<Boolean> listener);
}
