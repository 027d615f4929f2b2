/*
 * Combines three resolvers into a single provider: DNS first, then online, then preset. The
 * constructor builds the list once, and its order is the lookup priority. Lookups ask each
 * resolver in turn and stop at the first non-null answer. Network changes and domain setup go to
 * every resolver. A failure report goes back only to the resolver whose protocol name matches the
 * result's source.
 */
package com.tencent.tvs.common.iplist;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.annimon.stream.Stream;
import com.facebook.imagepipeline.cache.c_2;
import com.tencent.tvs.common.iplist.data.DomainWithPreset;
import com.tencent.tvs.common.iplist.data.ResolvedIpPort;
import com.tencent.tvs.common.iplist.platform.PlatformService;
import com.tencent.tvs.common.iplist.resolver.BaseResolver;
import com.tencent.tvs.common.iplist.resolver.DnsResolver;
import com.tencent.tvs.common.iplist.resolver.IpPortProvider;
import com.tencent.tvs.common.iplist.resolver.OnlineResolver;
import com.tencent.tvs.common.iplist.resolver.PresetResolver;
import com.tencent.tvs.common.iplist.resolver.ResolverFunctions;
import com.tencent.tvs.common.iplist.util.IplistLogger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import ui.dispatch.ResolverUpdateCallback;

public class HostPortProvider implements IpPortProvider {
    /**
     * Filled only in the constructor, in priority order; every other method iterates it in that
     * order.
     */
    public final ArrayList<BaseResolver> resolvers;

    public interface FailureCallback {
        void onFailure(String str);
    }

    public interface OnResolverUpdateCallback {
        void onUpdate();
    }

    public static class Builder {
        public String name = "ip_list_default";
        public PlatformService platformService = null;
    }

    @Override
    public final void onNetworkChanged() {
        IplistLogger.info("HostPortProvider", "onNetworkChanged");
        // Every resolver is told about the change, whatever its position in the list.
        for (BaseResolver resolver : this.resolvers) {
            resolver.onNetworkChanged();
        }
    }

    public HostPortProvider(String name, PlatformService platformService) {
        ArrayList<BaseResolver> arrayList = new ArrayList<>();
        this.resolvers = arrayList;
        // This one object, built from this provider and the platform service, is shared by the DNS
        // and online resolvers; the preset resolver is constructed without it.
        c_2 failureCallback = new c_2(this, platformService, 3);
        DnsResolver dnsResolver = new DnsResolver(name, platformService, failureCallback, new ResolverUpdateCallback(0));
        OnlineResolver onlineResolver = new OnlineResolver(name, platformService, failureCallback, new ResolverUpdateCallback(1));
        PresetResolver presetResolver = new PresetResolver(name, platformService, new ResolverUpdateCallback(2));
        // Insertion order sets precedence: a DNS answer hides any online or preset answer for the
        // same host.
        arrayList.add(dnsResolver);
        arrayList.add(onlineResolver);
        arrayList.add(presetResolver);
    }

    @Override
    public final void setupDomains(List<DomainWithPreset> domains) {
        // The joined string is built only for the log line; the list itself goes unchanged to each
        // resolver.
        IplistLogger.info("HostPortProvider", "setupDomains: domainsWithPreset = " + Stream.of(domains).map(ResolverFunctions.presetDomainKey).reduce(null, ResolverFunctions.joinNewlinesB));
        for (BaseResolver setupDomains : this.resolvers) {
            setupDomains.setupDomains(domains);
        }
    }

    // Resolvers are asked in order; the first one with an answer wins.
    @Override
    @Nullable
    public final ResolvedIpPort getResolvedIpPort(String host) {
        // For example, if the DNS resolver returns null and the online one returns an endpoint,
        // that endpoint is returned and the preset resolver is never consulted; null comes back
        // only when all three give null.
        for (BaseResolver resolver : this.resolvers) {
            ResolvedIpPort resolvedIpPort = resolver.getResolvedIpPort(host);
            if (resolvedIpPort != null) {
                IplistLogger.info("HostPortProvider", "getResolvedIpPort: Found IP:PORT = " + resolvedIpPort);
                return resolvedIpPort;
            }
        }
        IplistLogger.warn("HostPortProvider", "getResolvedIpPort: Found IP:PORT = null");
        return null;
    }

    @Override
    public final void reportFailure(ResolvedIpPort resolvedIpPort) {
        // A null report is logged and dropped, so no resolver sees it.
        if (resolvedIpPort == null) {
            IplistLogger.warn("HostPortProvider", "reportFailure: resolvedIpPort = null");
            return;
        }
        Iterator<BaseResolver> iterator = this.resolvers.iterator();
        while (iterator.hasNext()) {
            BaseResolver baseResolver = iterator.next();
            // TextUtils.equals treats two nulls as equal. Only the first resolver whose protocol
            // name matches is notified; if none matches, the report is lost apart from the
            // warning.
            if (TextUtils.equals(resolvedIpPort.source, baseResolver.getProtocolName())) {
                IplistLogger.info("HostPortProvider", "reportFailure: Reporting " + resolvedIpPort + " to resolver " + baseResolver.getProtocolName());
                baseResolver.reportFailure(resolvedIpPort);
                return;
            }
        }
        IplistLogger.warn("HostPortProvider", "Source " + resolvedIpPort.source + " not found, failure not reported!");
    }
}
