/*
 * Keeps one resolved IP list entry per configured domain and re-resolves the entries in the
 * background. onDomainsUpdated replaces the domain map and queues a ResolveRunnable. That runnable
 * snapshots the map under the resolver's lock and runs one ResolveTask per domain through the
 * scheduler. It then writes the results back under the lock and reschedules itself, with a growing
 * retry delay on failure or after the shared TTL on success. getResolvedIpPort reads the current
 * entry, while onIpPortReported and onIpPortInvalid drop an entry that stopped answering and
 * trigger a re-resolve.
 */
package com.tencent.tvs.common.iplist.resolver;

import android.util.Pair;

import androidx.annotation.Nullable;

import com.annimon.stream.Stream;
import com.annimon.stream.function.Predicate;
import com.tencent.tvs.common.iplist.HostPortProvider;
import com.tencent.tvs.common.iplist.data.DomainWithPreset;
import com.tencent.tvs.common.iplist.data.IpListEntry;
import com.tencent.tvs.common.iplist.data.ResolvedIpPort;
import com.tencent.tvs.common.iplist.platform.PlatformService;
import com.tencent.tvs.common.iplist.util.IplistLogger;
import com.tencent.tvs.common.iplist.util.ResolverUtil;
import com.tencent.tvs.common.iplist.util.TimeoutHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class DnsResolver extends BaseResolver {
    public static boolean initialized = false;
    public static boolean forceDnsFailure = false;

    public interface InvalidationListener {
        void onInvalidated(String domain);
    }

    /**
     * One resolve pass. On failure the same instance reposts itself, so failureTimeout and
     * notifyOnFailure carry across its retries. A success schedules a fresh instance, with the
     * default 5000 ms and no failure notice.
     */
    public final class ResolveRunnable implements Runnable {
        public final DnsResolver outer = DnsResolver.this;
        public boolean notifyOnFailure;
        public long failureTimeout;

        public ResolveRunnable(boolean notifyOnFailure) {
            this.notifyOnFailure = notifyOnFailure;
            this.failureTimeout = 5000;
        }

        public ResolveRunnable() {
            this(false);
        }

        @Override
        public final void run() {
            long nextRetryTimeout;
            IplistLogger.info("DnsResolver", "ResolveRunnable: DNS Update starts; " +
                "mNotifyOnFailure = " + this.notifyOnFailure +
                ", mFailureTimeout = " + this.failureTimeout);
            IplistLogger.debug("DnsResolver", "ResolveRunnable: DNS Timer cleared");
            // Cancels messages under 1, the last argument every postDelayed in this class passes,
            // which the log calls clearing the DNS timer.
            scheduler.cancelMessages(1);
            if (platformService.isNetworkDisconnected()) {
                IplistLogger.debug("DnsResolver", "ResolveRunnable: no network");
                // No timer is posted on this path, so with no network the pass ends without
                // rescheduling itself.
                return;
            }
            List<Pair<String, ServiceEntry>> servicesToUpdate;
            boolean needNotify = false;
            boolean notifyFailure = false;
            // Shared by all ResolveTasks of this pass; it starts at 600, and its value after the
            // pass sets the success delay in seconds.
            final TimeoutHolder<Integer> ttl = new TimeoutHolder<>(600);
            synchronized (DnsResolver.this) {
                // The map is snapshotted under the lock so the tasks can run without holding it,
                // while onDomainsUpdated may replace entries meanwhile.
                servicesToUpdate = Stream
                    .of(services.entrySet())
                    .map(ResolverFunctions.copyEntryToPair)
                    .toList();
                Stream
                    .of(servicesToUpdate)
                    .forEach(pair -> IplistLogger.info(
                        "DnsResolver",
                        "ResolveRunnable: servicesToUpdate: " + pair.first));
            }
            final Object DUMMY_OBJECT = new Object();
            Runnable[] runnables = new Runnable[servicesToUpdate.size()];
            for (int i = 0; i < servicesToUpdate.size(); i++) {
                final String domain = servicesToUpdate.get(i).first;
                final ServiceEntry ps = servicesToUpdate.get(i).second;
                runnables[i] = new ResolveTask(
                    this,
                    ps,
                    domain,
                    DUMMY_OBJECT,
                    ttl);
            }
            // The results are read back from the snapshot's entries only after this call returns.
            scheduler.runAllAndWait(runnables);
            final ArrayList<String> failedDomains = new ArrayList<>();
            String[] domains = null;
            synchronized (DnsResolver.this) {
                for (int i = 0; i < servicesToUpdate.size(); i++) {
                    final String domain = servicesToUpdate.get(i).first;
                    // The domain is looked up again because the map may have been replaced
                    // meanwhile; a missing domain is skipped and counts neither as success nor as
                    // failure.
                    ServiceEntry ps = services.get(domain);
                    ServiceEntry ps_this = servicesToUpdate.get(i).second;
                    if (ps == null) {
                        servicesToUpdate.set(i, null);
                        continue;
                    }
                    // A resolved entry is copied into the live ServiceEntry; a null entry marks
                    // the domain failed and removes it from the notify list.
                    if (ps_this.entry != null) {
                        ps.entry = ps_this.entry;
                        needNotify = true;
                    } else {
                        failedDomains.add(domain);
                        servicesToUpdate.set(i, null);
                    }
                }
                if (needNotify) {
                    IplistLogger.debug("DnsResolver", "onIpListUpdateUnsafe: " + DnsResolver.this.dumpIpList());
                    // Only domains still in the map and resolved in this pass remain non-null
                    // here, so only they are reported to listeners.
                    domains = (String[]) Stream.of(servicesToUpdate)
                        .filter(Predicate.Util.notNull())
                        .map(ResolverFunctions.pairFirstString)
                        .toArray(ResolverFunctions.presetDomainA);
                }
                if (!failedDomains.isEmpty()) {
                    IplistLogger.debug("DnsResolver", "ResolveRunnable: onFailure");
                    // Retry after the current timeout; the next failure waits twice as long, at most 5 minutes
                    long nextRetryTimeout2 = this.failureTimeout;
                    // Traced from 5000, retries wait 5000, 10000, 20000, 40000, 80000 and 160000
                    // ms, then 300000 ms from then on, since 320000 exceeds the cap.
                    long doubledTimeout = 2 * nextRetryTimeout2;
                    if (doubledTimeout > 300000) {
                        nextRetryTimeout = 300000;
                    } else {
                        nextRetryTimeout = doubledTimeout;
                    }
                    this.failureTimeout = nextRetryTimeout;
                    // Only the first failure of a runnable created with true reports to
                    // failureCallback; the flag is cleared so that its later retries stay silent.
                    if (this.notifyOnFailure) {
                        this.notifyOnFailure = false;
                        notifyFailure = true;
                    }
                    IplistLogger.warn("DnsResolver", "ResolveRunnable: DNS Timer cleared " +
                        "because we're starting a new one");
                    scheduler.cancelMessages(1);
                    IplistLogger.debug("DnsResolver", "ResolveRunnable: DNS Timer scheduled in " +
                        nextRetryTimeout2 + "ms");
                    // The delay used is the value before doubling, and reposting this same
                    // instance keeps the doubled value for its next failure.
                    DnsResolver.this.scheduler.postDelayed(this, nextRetryTimeout2, 1);
                } else if (needNotify) {
                    int timeSpent = ttl.value;
                    IplistLogger.info("DnsResolver", "ResolveRunnable: onSuccess");
                    IplistLogger.warn("DnsResolver", "ResolveRunnable: DNS Timer cleared " +
                        "because we're starting a new one");
                    scheduler.cancelMessages(1);
                    IplistLogger.debug("DnsResolver", "ResolveRunnable: DNS Timer scheduled in " +
                        (timeSpent * 1000) + "ms");
                    // With ttl still at 600 this waits 600 * 1000 = 600000 ms.
                    DnsResolver.this.scheduler.postDelayed(
                        new ResolveRunnable(),
                        timeSpent * 1000,
                        1);
                }
            }

            // Listeners and the callback run after the lock is released.
            if (domains != null) {
                notifyListeners(domains);
            }
            if (notifyFailure && failureCallback != null) {
                for (String domain : failedDomains) {
                    failureCallback.onFailure(domain);
                }
            }
        }
    }

    public static final class ServiceEntry {
        public final int presetId;
        public IpListEntry entry;

        public ServiceEntry(int presetId) {
            this.presetId = presetId;
            this.entry = null;
        }
    }

    public final HostPortProvider.FailureCallback failureCallback;
    public final InvalidationListener invalidationListener;

    /**
     * Maps each domain to its preset id and current resolved entry; every access shown here holds
     * the resolver's monitor.
     */
    public final HashMap<String, ServiceEntry> services;

    public DnsResolver(String threadName, PlatformService platformService,
                HostPortProvider.FailureCallback failureCallback,
                @Nullable InvalidationListener invalidationListener) {
        super(threadName, platformService);
        this.services = new HashMap<>();
        this.failureCallback = failureCallback;
        this.invalidationListener = invalidationListener;
    }

    @Override
    public final void scheduleCacheInvalidation() {
        synchronized (this) {
            // Passing true lets the first failure of this pass reach failureCallback.
            scheduler.submit(new ResolveRunnable(true));
        }
    }

    @Override
    @Nullable
    public final synchronized ResolvedIpPort getResolvedIpPort(String domainName) {
        final ServiceEntry ps = this.services.get(domainName);
        if (ps == null) {
            IplistLogger.warn("DnsResolver", "getResolvedIpPort: service not found: "
                + domainName);
            // Null is returned both for an unknown domain and for one not yet resolved or just
            // invalidated, e.g. right after onDomainsUpdated until the first pass succeeds.
            return null;
        }
        if (ps.entry == null) {
            IplistLogger.warn("DnsResolver", "getResolvedIpPort: no resolved IP found");
            return null;
        }
        final ResolvedIpPort ret =
            new ResolvedIpPort(domainName, ps.entry.host, ps.entry.port, ps.entry.isp, "dns");
        IplistLogger.warn("DnsResolver", "getResolvedIpPort: ret = " + ret);
        return ret;
    }

    @Override
    public final String getProtocolName() {
        return "dns";
    }

    public final void notifyListeners(String... domains) {
        if (invalidationListener != null) {
            for (String domain : domains) {
                invalidationListener.onInvalidated(domain);
            }
        }
    }

    @Override
    public final void setupDomains(List<DomainWithPreset> domains) {
        synchronized (this) {
            // Replacing the map drops every resolved entry, so getResolvedIpPort returns null for
            // all domains until the queued pass fills them.
            this.services.clear();
            for (DomainWithPreset domain : domains) {
                this.services.put(domain.domain, new ServiceEntry(domain.presetId));
            }

            IplistLogger.debug("DnsResolver", "onIpListUpdateUnsafe: " + dumpIpList());
            synchronized (DnsResolver.this) {
                scheduler.submit(new ResolveRunnable(true));
            }
        }
        // Every new domain is announced right away, though none has an entry yet.
        notifyListeners((String[])
            Stream
                .of(domains)
                .map(ResolverFunctions.presetDomainValue)
                .toArray(String[]::new));
    }

    @Override
    public final void onIpPortInvalid(ResolvedIpPort invalidIpPort) {
        IplistLogger.info("DnsResolver",
            "onResolvedHostPortInvalid: " + invalidIpPort);
        final String domainName = invalidIpPort.domain;
        synchronized (this) {
            ServiceEntry ps = this.services.get(domainName);
            if (ps == null) {
                IplistLogger.warn("DnsResolver",
                    "getResolvedIpPort: service not found: " + domainName);
                return;
            }
            IpListEntry entry = ps.entry;
            // A report about an endpoint that is no longer the current entry, such as one replaced
            // by a later resolve, is ignored.
            if (!ResolverUtil.isSameEndpoint(invalidIpPort, entry)) {
                IplistLogger.warn("DnsResolver", "getResolvedIpPort: " +
                    "reported IpPort not matched");
                return;
            }
            ps.entry = null;
            IplistLogger.debug("DnsResolver", "onIpListUpdateUnsafe: " + dumpIpList());
        }
        notifyListeners(domainName);
        if (this.failureCallback != null) {
            this.failureCallback.onFailure(domainName);
        }
        // The re-resolve is created with false, so its failures do not call failureCallback again
        // after this method already did.
        scheduler.submit(new ResolveRunnable());
    }

    @Override
    public final synchronized void reportFailure(ResolvedIpPort ipPort) {
        final ServiceEntry ps = this.services.get(ipPort.domain);
        if (ps == null) {
            return;
        }
        final IpListEntry entry = ps.entry;
        // Only the current endpoint is tested. The echo test runs on the scheduler and, if it
        // fails, comes back to onIpPortInvalid, which checks the match again.
        if (ResolverUtil.isSameEndpoint(ipPort, entry)) {
            invalidateIpPort(ipPort);
        }
    }

    /**
     * Called here only while the resolver's lock is held, since it iterates services.
     */
    public final String dumpIpList() {
        return "Dump IP list:\n"
            + Stream.of(services.entrySet())
            .map(ResolverFunctions.describeDomainIps)
            .reduce(null, ResolverFunctions.joinNewlinesA);
    }
}
