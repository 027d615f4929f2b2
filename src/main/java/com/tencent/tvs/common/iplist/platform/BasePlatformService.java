/*
 * Implements the PlatformService parts that need only an Android context: looking up a hostname
 * through the system resolver and checking connectivity. Subclasses must supply the content fetch,
 * the ip-list fetch and the report upload.
 */
package com.tencent.tvs.common.iplist.platform;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.tencent.tvs.common.iplist.util.IplistLogger;

import java.net.InetAddress;
import java.net.UnknownHostException;

public abstract class BasePlatformService implements PlatformService {
    public final ConnectivityManager connectivityManager;
    public final Context context;

    public BasePlatformService(Context context) {
        this.context = context;
        this.connectivityManager = (ConnectivityManager) context.getSystemService("connectivity");
    }

    @Override
    public final Context context() {
        return this.context;
    }
    
    @Override
    public final String resolveHost(String hostname) {
        try {
            // Returns one textual address; an IP literal comes back unchanged. An unknown host
            // gives null, as the interface allows, and the lookup blocks while resolving.
            return InetAddress.getByName(hostname).getHostAddress();
        } catch (UnknownHostException e) {
            return null;
        }
    }

    @Override
    public final boolean isNetworkDisconnected() {
        NetworkInfo activeNetworkInfo = this.connectivityManager.getActiveNetworkInfo();
        // No active network counts as disconnected, as does a network that exists but is not
        // connected.
        boolean z = activeNetworkInfo == null || !activeNetworkInfo.isConnected();
        // Logged at warn level on every call, even when the network is up.
        IplistLogger.warn("BasePlatformService", "isNetworkDisconnected: Network disconnected = " + z);
        return z;
    }
}
