/*
 * Immutable host, port and ISP for one address parsed from a services document; ResolverUtil
 * matches it against a resolved result by host and port only.
 */
package com.tencent.tvs.common.iplist.data;

import androidx.annotation.NonNull;

public class IpListEntry {
    public final String host;
    public final int port;
    public final String isp;

    public IpListEntry(String host, int port, String isp) {
        this.host = host;
        this.port = port;
        this.isp = isp;
    }

    @Override
    @NonNull
    public final String toString() {
        return "IpListEntry[" + this.host + ":" + this.port + ":" + this.isp + "]";
    }
}
