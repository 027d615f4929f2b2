/*
 * Stand-in for the panel use-case module's camera-settings data source: only the two offline
 * callback bodies that lorrerex/offline/OfflineStatusCallback calls. The module's settings list is
 * not here, so each reports the answer in the log.
 */
package com.calverex.smart.panel.usecase.lorrerex.data.source;

import android.util.Log;

import java.util.List;

public class BaseLorreRexSource {
    public static void onSupportOffLine(BaseLorreRexSource source, List list, float value, boolean supported) {
        Log.d("BaseLorreRexSource", "support offline " + supported);
    }

    public static void onOffLineStatus(float value, BaseLorreRexSource source, List list, boolean status) {
        Log.d("BaseLorreRexSource", "offline status " + status);
    }
}
