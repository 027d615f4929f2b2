/*
 * Keeps, per domain, the preset endpoint list passed to setupDomains and serves its head; no
 * fetch, file or timer is involved, so scheduleCacheInvalidation does nothing. State lives in
 * mServices under this object's monitor. Listeners hear of every domain after setup and of each
 * domain whose list was rotated after a failure.
 */
package com.tencent.tvs.common.iplist.resolver;

import androidx.annotation.Nullable;

import com.annimon.stream.Stream;
import com.tencent.tvs.common.iplist.data.DomainWithPreset;
import com.tencent.tvs.common.iplist.data.IpEntryList;
import com.tencent.tvs.common.iplist.data.IpListEntry;
import com.tencent.tvs.common.iplist.data.ResolvedIpPort;
import com.tencent.tvs.common.iplist.platform.PlatformService;
import com.tencent.tvs.common.iplist.util.IplistLogger;
import com.tencent.tvs.common.iplist.util.ResolverUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * IP List Resolver which resolves IP List from its preset list.
 * It always returns the first IP at top of the IP List.
 *
 * On failure of the first IP, it rotates the IP List so that every IP will
 * be used on failure eventually.
 */
public final class PresetResolver extends BaseResolver {

    public interface PresetChangeListener {
        void onDomainChanged(String domain);
    }

    /**
     * Domain to endpoint list; a list is reordered in place when its head fails.
     */
    public final HashMap<String, IpEntryList> mServices = new HashMap<>();
    public final PresetChangeListener mListener;

    public PresetResolver(String protocolName, PlatformService platformService, PresetChangeListener listener) {
        super(protocolName, platformService);
        mListener = listener;
    }

    @Override
    public final void setupDomains(List<DomainWithPreset> domainList) {
        // Domains absent from the new list are dropped; a null preset list becomes an empty list,
        // for which getResolvedIpPort returns null.
        synchronized (this) {
            mServices.clear();
            for (DomainWithPreset domain : domainList) {
                List<IpListEntry> presetList = domain.presetIps;
                List<IpListEntry> list = presetList != null ? presetList : new ArrayList<>();
                mServices.put(domain.domain, new IpEntryList(list));
            }
            IplistLogger.info("PresetResolver",
                    "onIpListUpdateUnsafe: " + dumpIpList());
        }
        // Listeners are called outside the monitor, once per domain in the given order.
        String[] serviceUpdatedDomains = Stream.of(domainList)
                                               .map(preset -> preset.domain)
                                               .toArray(String[]::new);
        if (mListener != null) {
            for (String domain : serviceUpdatedDomains) {
                mListener.onDomainChanged(domain);
            }
        }
    }

    @Override
    public final void scheduleCacheInvalidation() {
        // Ignore this request
    }

    @Nullable
    @Override
    public final synchronized ResolvedIpPort getResolvedIpPort(String domain) {
        IpEntryList list = mServices.get(domain);
        if (list == null) {
            IplistLogger.debug("PresetResolver",
                    "getResolvedIpPort: service not found: " + domain);
            return null;
        }
        if (list.entries.isEmpty()) {
            IplistLogger.debug("PresetResolver", "getResolvedIpPort: IP list is empty");
            return null;
        }
        ResolvedIpPort ret = new ResolvedIpPort(domain, list.entries.get(0).host,
                list.entries.get(0).port, "",getProtocolName());
        IplistLogger.debug("PresetResolver", "getResolvedIpPort: ret = " + ret);
        return ret;
    }

    @Override
    public final synchronized void reportFailure(ResolvedIpPort ipPort) {
        IpEntryList list = mServices.get(ipPort.domain);
        if (list == null) {
            return;
        }
        List<IpListEntry> ipList = list.entries;
        for (IpListEntry entry: ipList) {
            if (ResolverUtil.isSameEndpoint(ipPort, entry)) {
                invalidateIpPort(ipPort);
                return;
            }
        }
    }


    @Override
    public final void onIpPortInvalid(ResolvedIpPort ipPort) {
        synchronized (this) {
            IplistLogger.debug("PresetResolver",
                    "onResolvedHostPortInvalid: " + ipPort);
            boolean ipListChanged = false;
            final String domain = ipPort.domain;
            synchronized (this) {
                IpEntryList list = mServices.get(domain);
                if (list == null) {
                    IplistLogger.debug("PresetResolver",
                            "onResolvedHostPortInvalid: service not exists: " + domain);
                    return;
                }
                List<IpListEntry> ipList = list.entries;
                if (ipList.size() < 2) {
                    IplistLogger.info("PresetResolver",
                            "onResolvedHostPortInvalid: ipList.size() < 2");
                    return;
                }
                IpListEntry first = ipList.get(0);
                if (ResolverUtil.isSameEndpoint(ipPort, first)) {
                    IplistLogger.info("PresetResolver",
                            "onResolvedHostPortInvalid: invalid entry matches first entry in IP List");
                    ipListChanged = true;
                    // Removing then appending moves the head to the tail and keeps the rest in
                    // order.
                    ipList.remove(first);
                    ipList.add(first);
                    IplistLogger.info("PresetResolver",
                            "onIpListUpdateUnsafe: " + dumpIpList());
                }
            }
            if (ipListChanged) {
                String[] serviceUpdatedDomains = new String[]{domain};
                if (mListener != null) {
                    for (String d : serviceUpdatedDomains) {
                        mListener.onDomainChanged(d);
                    }
                }
            }
        }
    }

    @Override
    public final String getProtocolName() {
        // Fixed name, independent of the constructor's protocolName.
        return "preset";
    }

    /**
     * One line per domain with its host:port pairs in current order, so a rotation shows as the
     * failed endpoint moving to the end.
     */
    public final String dumpIpList() {
        return "Dump IP list:\n" + Stream.of(mServices.entrySet())
                .map(entry -> "Domain " + entry.getKey() + " IP: "
                        + Stream.of(entry.getValue().entries)
                                .reduce("", (acc, entry1) -> acc + entry1.host + ':' + entry1.port + ';'))
                .reduce((String) null, (s, s1) -> s == null ? s1 : s + '\n' + s1);
    }
}
