/*
 * Abstracts the platform for the ip-list code. It provides a context, network fetches and uploads
 * that may throw IOException, a system host lookup that may return null, and a connectivity check.
 */
package com.tencent.tvs.common.iplist.platform;

import android.content.Context;

import androidx.annotation.Nullable;

import com.tencent.tvs.common.iplist.data.IpListResponse;

import java.io.IOException;

public interface PlatformService {
    Context context();
    String fetchContent(String url) throws IOException;
    IpListResponse fetchIpList(String[] domains) throws IOException;
    boolean isNetworkDisconnected();
    @Nullable
    String resolveHost(String hostname);
    void uploadReport(String domain, String ip, int port) throws IOException;
}
