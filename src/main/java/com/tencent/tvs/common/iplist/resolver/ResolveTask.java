/*
 * Runs one of two jobs, chosen by the constructor that built it. Mode 0 resolves one domain: it
 * tries HTTP DNS first and falls back to the system resolver, checks the address with an echo
 * latency probe, and writes it into a shared service entry and TTL holder. Mode 1 probes every DNS
 * entry of a fetched list in parallel through ValidateDnsTask, orders the reachable ones by
 * latency and stores them in a shared domain map. The untyped fields hold different objects per
 * mode and are cast back in run. Shared outputs are written only under the caller-supplied lock.
 */
package com.tencent.tvs.common.iplist.resolver;

import android.text.TextUtils;
import android.util.Pair;

import com.annimon.stream.Stream;
import com.tencent.tvs.common.iplist.data.IpListEntry;
import com.tencent.tvs.common.iplist.data.IpListResponse;
import com.tencent.tvs.common.iplist.exception.ForceDnsFailureException;
import com.tencent.tvs.common.iplist.util.IplistLogger;
import com.tencent.tvs.common.iplist.util.TimeoutHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Either resolves one domain (HTTP DNS, then system DNS) or validates a fetched DNS list in parallel.
 */
public final class ResolveTask implements Runnable{

    /**
     * A DnsResolver.ResolveRunnable in mode 0 and an OnlineResolver.InvalidateCacheRunnable in
     * mode 1; both are used only to reach their outer resolver.
     */
    public final Runnable context;
    /**
     * The ServiceEntry to fill in mode 0, or the list of DNS entries to validate in mode 1.
     */
    public final Object payload;
    /**
     * The TimeoutHolder that collects the lowest TTL in mode 0, or the domain-to-valid-DNS-list
     * map in mode 1.
     */
    public final Object sink;
    public final Object lock;
    public final String domain;
    /**
     * run treats 0 as single-domain resolution and any other value as list validation.
     */
    public final int mode;

    public ResolveTask(
        DnsResolver.ResolveRunnable resolveRunnable, DnsResolver.ServiceEntry serviceEntry, String domain, Object lock,
        TimeoutHolder timeoutHolder) {
        this.mode = 0;
        this.context = resolveRunnable;
        this.payload = serviceEntry;
        this.domain = domain;
        this.lock = lock;
        this.sink = timeoutHolder;
    }

    public ResolveTask(
        OnlineResolver.InvalidateCacheRunnable invalidateCacheRunnable, String domain, List<IpListResponse.DNS> dnsList,
        Object lock, Map<String, List<IpListResponse.DNS>> validDnsMap) {
        this.mode = 1;
        this.context = invalidateCacheRunnable;
        this.domain = domain;
        this.payload = dnsList;
        this.lock = lock;
        this.sink = validDnsMap;
    }

    @Override
    public void run() {
        switch (this.mode){
        case 0: {
            DnsResolver.ResolveRunnable resolveRunnable = (DnsResolver.ResolveRunnable) this.context;
            DnsResolver.ServiceEntry serviceEntry = (DnsResolver.ServiceEntry) this.payload;
            TimeoutHolder timeoutHolder = (TimeoutHolder) this.sink;
            // The service entry's presetId is used as the port, both for the probe and for the
            // stored IpListEntry.
            int port = serviceEntry.presetId;
            int ttl = 0;
            String resolved = null;
            String ip;
            // HTTP DNS answers "<ip>[;<ip>...],<ttl>"
            try {
                // The base URL can be overridden through the iplist.httpdns system property, and
                // the ttl=1 parameter makes the answer carry a TTL.
                String response = resolveRunnable.outer.platformService.fetchContent(
                    System.getProperty("iplist.httpdns", "http://119.29.29.29/d?dn=") + this.domain + "&ttl=1");
                IplistLogger.info("DnsResolver",
                    "ResolveRunnable: HTTP DNS [" + this.domain + "] response: " + response);
                String[] parts = response.split(",");
                ttl = Integer.parseInt(parts[1]);
                ip = parts[0].split(";")[0];
            } catch (Throwable e) {
                ip = null;
            }
            if (!TextUtils.isEmpty(ip)) {
                IplistLogger.debug("DnsResolver", "ResolveRunnable: HTTPDNS Resolution succeeded");
                // A negative probe means the HTTP DNS address did not answer. It is dropped and
                // the TTL becomes 600, so the system resolver path below runs.
                if (resolveRunnable.outer.measureEchoLatency(this.domain, ip, port) < 0L) {
                    ip = null;
                    ttl = 600;
                }
            } else {
                IplistLogger.debug("DnsResolver", "ResolveRunnable: HTTPDNS Resolution failed");
                ttl = 600;
            }
            if (TextUtils.isEmpty(ip)) {
                // fall back to the system resolver
                try {
                    ip = resolveRunnable.outer.platformService.resolveHost(this.domain);
                    // When the forceDnsFailure switch is set, the system result is discarded and
                    // the throw makes the catch log it as a failure.
                    if (DnsResolver.forceDnsFailure) {
                        ip = null;
                        throw new ForceDnsFailureException("FORCE_DNS_FAILURE");
                    }
                    IplistLogger.info("DnsResolver",
                        "ResolveRunnable: System DNS Resolution succeeded: [" + this.domain + "] result: " + ip);
                } catch (Throwable e) {
                    IplistLogger.info("DnsResolver",
                        "ResolveRunnable: System DNS Resolution failed: " + e.getMessage());
                }
                // A system-resolved address is kept only if its probe is non-negative. When
                // nothing was resolved the probe is skipped.
                if (TextUtils.isEmpty(ip) || resolveRunnable.outer.measureEchoLatency(this.domain, ip, port) >= 0L) {
                    resolved = ip;
                }
            } else {
                resolved = ip;
            }
            synchronized (this.lock) {
                if (resolved != null) {
                    // Parallel tasks share the holder, so it keeps only the smallest TTL. For
                    // example, results of 300 and 600 leave 300, if the holder started higher.
                    if (ttl < ((Integer) timeoutHolder.value).intValue()) {
                        timeoutHolder.value = ttl;
                    }
                    serviceEntry.entry = new IpListEntry(resolved, port, "");
                }
            }
            break;
        }
        default: {
            OnlineResolver.InvalidateCacheRunnable invalidateCacheRunnable =
                (OnlineResolver.InvalidateCacheRunnable) this.context;
            List dnsList = (List) this.payload;
            Map validDnsMap = (Map) this.sink;
            // With the bypass set, the fetched list is stored unprobed and in its original order.
            if (invalidateCacheRunnable.outer.bypassIpListCheck) {
                IplistLogger.debug("OnlineResolver", "checkValidDnsParallel: Bypass fetched IP List check");
            } else {
                // Filled concurrently by the ValidateDnsTasks, each of which locks on this list
                // before adding.
                List<Pair<IpListResponse.DNS, Long>> results = new ArrayList<>();
                Runnable[] runnables = new Runnable[dnsList.size()];
                for (int i = 0; i < dnsList.size(); i++) {
                    IpListResponse.DNS dns = (IpListResponse.DNS) dnsList.get(i);
                    runnables[i] = new ValidateDnsTask(invalidateCacheRunnable, this.domain, dns, results);
                }
                // The results are read right after this call, so it must return only after every
                // probe has run.
                invalidateCacheRunnable.outer.scheduler.runAllAndWait(runnables);
                // Sorts ascending by latency and keeps only the DNS objects. Failed probes were
                // never added, so entries A 40, B failed, C 15 become [C, A].
                dnsList = Stream.of(results).sortBy(ResolverFunctions.pairSecondLong).map(ResolverFunctions.pairFirstDns).toList();
            }
            // The reduce prefixes every entry with ", ", so the logged text starts with a comma,
            // as in ", dnsA, dnsB".
            IplistLogger.info("OnlineResolver",
                "InvalidateCacheRunnable: valid DNS list for domain " + this.domain + ": "
                + (String) Stream.of(dnsList).reduce("", ResolverFunctions.appendDnsLine));
            synchronized (this.lock) {
                // The map is shared by the tasks for every domain, hence the lock.
                validDnsMap.put(this.domain, dnsList);
            }
            break;
        }
        }
    }

}
