/*
 * What HostPortProvider and each of its resolvers offer: take the domains to serve, give the
 * current endpoint of a domain (null when none), take a report that an endpoint failed, and react
 * to a network change.
 */
package com.tencent.tvs.common.iplist.resolver;

import androidx.annotation.Nullable;

import com.tencent.tvs.common.iplist.data.DomainWithPreset;
import com.tencent.tvs.common.iplist.data.ResolvedIpPort;

import java.util.List;

public interface IpPortProvider {
    void setupDomains(List<DomainWithPreset> domains);

    @Nullable
    ResolvedIpPort getResolvedIpPort(String host);

    void reportFailure(ResolvedIpPort resolvedIpPort);

    void onNetworkChanged();
}
