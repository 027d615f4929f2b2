/*
 * Keeps one shared instance whose receiver logs the active network each time a broadcast reaches
 * it. The ConnectivityManager it queries is a public field filled from outside, so the receiver
 * reads whatever is set when the broadcast is delivered.
 */
package com.tencent.ai.tvs.base.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.tencent.ai.tvs.base.log.DMLog;

/**
 * Watches connectivity for the SDK's logs: LoginProxy registers receiver for
 * CONNECTIVITY_CHANGE and logs the active network at registration.
 */
public final class NetworkDiagnosis {
    public boolean initialized;
    public ConnectivityManager connectivityManager;

    public final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // With no ConnectivityManager set, the log line is still written, with null network
            // info.
            NetworkInfo info = connectivityManager == null ? null : connectivityManager.getActiveNetworkInfo();
            DMLog.logNetworkInfo("NetworkDiagnosis", info);
        }
    };

    public static class SingletonHolder {
        public static final NetworkDiagnosis INSTANCE = new NetworkDiagnosis();
    }

    public static NetworkDiagnosis getInstance() {
        return SingletonHolder.INSTANCE;
    }
}
