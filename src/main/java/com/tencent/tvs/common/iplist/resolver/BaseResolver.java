/*
 * Checks whether a resolved IP and port still answers, and drops it if not. invalidateIpPort
 * queues an IpInvalidateRunnable on the resolver's own TaskDispatcher. That runnable calls
 * measureEchoLatency through the PlatformService and, only on a negative result, calls the
 * subclass's onIpPortInvalid. Subclasses supply the protocol name and the reaction to a dead
 * endpoint.
 */
package com.tencent.tvs.common.iplist.resolver;

import com.tencent.tvs.common.iplist.data.ResolvedIpPort;
import com.tencent.tvs.common.iplist.platform.PlatformService;
import com.tencent.tvs.common.iplist.util.IplistLogger;
import com.tencent.tvs.common.iplist.util.TaskDispatcher;

public abstract class BaseResolver implements IpPortProvider {
    public final TaskDispatcher scheduler;
    public final PlatformService platformService;

    public abstract String getProtocolName();

    public abstract void onIpPortInvalid(ResolvedIpPort ipPort);

    public abstract void scheduleCacheInvalidation();

    // A network change starts a fresh pass, since a pass that met no network did not reschedule.
    @Override
    public void onNetworkChanged() {
        scheduleCacheInvalidation();
    }

    public BaseResolver(String threadName, PlatformService platformService) {
        // Each resolver builds its own TaskDispatcher from threadName; invalidation checks and the
        // subclass's work are submitted to it.
        this.scheduler = new TaskDispatcher(threadName);
        this.platformService = platformService;
    }

    public final class IpInvalidateRunnable implements Runnable {
        public final ResolvedIpPort ipPort;

        public IpInvalidateRunnable(ResolvedIpPort ipPort) {
            this.ipPort = ipPort;
        }

        @Override
        public final void run() {
            IplistLogger.info("BaseResolver", "IpInvalidateRunnable: mIpPort: " + this.ipPort);
            // Without network the check ends here, so losing connectivity never makes the endpoint
            // count as invalid.
            if (BaseResolver.this.platformService.isNetworkDisconnected()) {
                IplistLogger.warn("BaseResolver", "IpInvalidateRunnable: no network");
                return;
            }
            if (BaseResolver.this.measureEchoLatency(
                this.ipPort.domain,
                this.ipPort.ip,
                this.ipPort.port) < 0) {
                BaseResolver.this.onIpPortInvalid(ipPort);
            }
        }
    }

    // Up to two attempts; returns the cost in ms, or -1 if every attempt failed
    public final long measureEchoLatency(String domain, String ip, int port) {
        IplistLogger.debug("BaseResolver", "testService: Echo Test starts, domain = " +
            domain + ", ip = " + ip + ", port = " + port);
        for (int i = 0; i < 2; i++) {
            if (platformService.isNetworkDisconnected()) {
                // A disconnect before an attempt yields 10000, which is not negative, so
                // IpInvalidateRunnable keeps the endpoint.
                return 10000;
            }
            try {
                long startTime = System.nanoTime();
                platformService.uploadReport(domain, ip, port);
                // Nanoseconds become whole milliseconds by integer division, e.g. 2 700 000 ns
                // gives 2.
                long result = (System.nanoTime() - startTime) / 1000000;
                IplistLogger.debug("BaseResolver", "testService: Echo Test succeeded: cost = " +
                    result + "ms");
                return result;
            } catch (Throwable error) {
                IplistLogger.warn("BaseResolver", "testService: Echo Test #" + i +
                    " failed: " + error.getMessage());
            }
        }
        IplistLogger.debug("BaseResolver", "testService: Echo Test failed");
        return -1;
    }

    public final void invalidateIpPort(ResolvedIpPort ipPort) {
        // Returns at once; the check runs later on the scheduler's thread.
        this.scheduler.submit(new IpInvalidateRunnable(ipPort));
    }
}
