/*
 * Probes one DNS entry's ip and port through the outer resolver's echo latency measurement. When
 * the result is non-negative, it appends the entry with that result to a list shared by all tasks
 * of one validation run. Failed probes add nothing.
 */
package com.tencent.tvs.common.iplist.resolver;

import android.util.Pair;

import com.tencent.tvs.common.iplist.data.IpListResponse;

import java.util.List;

/**
 * Probes one DNS entry and records it with its probe result when the probe succeeds.
 */
public final class ValidateDnsTask implements Runnable {

    public final List<Pair<IpListResponse.DNS ,Long>> results;
    public final OnlineResolver.InvalidateCacheRunnable resolver;
    public final IpListResponse.DNS dns;
    public final String domain;

    public ValidateDnsTask(
        OnlineResolver.InvalidateCacheRunnable invalidateCacheRunnable, String domain,
        IpListResponse.DNS dns, List<Pair<IpListResponse.DNS, Long>> results) {
        this.resolver = invalidateCacheRunnable;
        this.domain = domain;
        this.dns = dns;
        this.results = results;
    }

    @Override
    public void run() {
        long probeResult = resolver.outer.measureEchoLatency(this.domain, this.dns.ip, this.dns.port);
        if (probeResult >= 0){
            // Several tasks add to the same list at once, so each add locks on the list itself.
            synchronized (this.results) {
                this.results.add(Pair.create(this.dns, probeResult));
            }
        }
    }
}
