/*
 * The default ApiProvider: device time, the SDK log (L) and uploads through StatBusiness.
 */
package com.calverex.smart.statsdk;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.statsdk.utils.Log;

/**
 * Answers ApiProvider with the device clock, a Log that forwards to L, and uploads through one
 * StatBusiness made with the provider.
 */
class StatApiProvider implements ApiProvider {
    private final StatBusiness business = new StatBusiness();

    @Override
    public long getCurrentTimeStamp() {
        // Local device time, with no server correction.
        return System.currentTimeMillis();
    }

    @Override
    public Log getLog() {
        // A new wrapper on every call; it keeps no state of its own.
        return new Log() {
            public void d(String tag, String msg) {
                L.d(tag, msg);
            }

            public void e(String tag, String msg) {
                L.e(tag, msg);
            }

            public void i(String tag, String msg) {
                L.i(tag, msg);
            }

            public void v(String tag, String msg) {
                // Verbose messages go to L.d, so they appear at debug level.
                L.d(tag, msg);
            }
        };
    }

    @Override
    public void reportLog(String log, Business.ResultListener<Boolean> listener) {
        business.reportLog(log, listener);
    }
}
