/*
 * Bound Android service that resolves a discovered NsdServiceInfo by racing two lookups: an mDNS
 * query and NsdManager.resolveService. Clients call resolve through the binder, which acquires a
 * multicast lock, starts a counter for the call and submits both lookups. Each answer increments
 * the counter of its call. The first success is delivered and pins the count at 2, so later answers
 * are ignored. A failure is reported only after both lookups have failed. The lock is released once
 * that single result is delivered, and destroying the service kills its process.
 */
package com.calverex.sdk.matter.discover.nsd;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.nsd.NsdManager;
import android.net.nsd.NsdServiceInfo;
import android.net.wifi.WifiManager;
import android.os.IBinder;
import android.os.Process;
import android.os.RemoteException;

import androidx.annotation.Nullable;

import com.calverex.sdk.matter.nsd.INsdResolveService;
import com.calverex.sdk.matter.nsd.IResolveListener;
import com.calverex.sdk.matter.util.CertifiedUtil;
import com.calverex.sdk.matterlib.MatterDiscoverHelper;
import com.calverex.sdk.mdns.Lookup;
import com.calverex.sdk.mdns.MulticastDNSService;
import com.calverex.sdk.mdns.ServiceInstance;
import com.calverex.smart.android.common.task.ThingExecutor;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicInteger;

public class NsdResolveService extends Service {

    public final String logTag = "matter NsdResolveService";

    public NsdManager nsdManager;
    public WifiManager.MulticastLock multicastLock;
    /**
     * Counts answers for the latest resolve call; 2 means a result has already reached the
     * listener. Each call has its own counter, so answers of an earlier call count toward that one.
     */
    public volatile AtomicInteger resolveResultCount = new AtomicInteger(0);


    public final INsdResolveService.Stub nsdResolveService = new INsdResolveService.Stub() {
        @Override
        public void destroy() throws RemoteException {
            CertifiedUtil.logInfo(logTag,"destroy() called.");
            // Killing the process ends the service together with any lookups still running.
            Process.killProcess(Process.myPid());
        }

        public void resolve(final NsdServiceInfo info, final IResolveListener listener) throws RemoteException {
            CertifiedUtil.logInfo(logTag, "resolveService: " + info + " resolveResultCount :" + resolveResultCount.get());
            // Lets the device receive multicast packets during the lookups; handleResolved or
            // handleResolveFailed releases it.
            multicastLock.acquire();
            // A new counter before either lookup starts, so answers from an earlier call do not
            // count toward this one.
            final AtomicInteger resultCount = resolveResultCount = new AtomicInteger(0);
            // Both lookups receive the same info, listener and counter, and the counter decides
            // which answer reaches the listener.
            ThingExecutor.getInstance().excutorCallerRunsPolicy(new Runnable() {
                @Override
                public void run() {
                    resolveViaMdns(info, listener, resultCount);
                }
            });
            ThingExecutor.getInstance().excutorCallerRunsPolicy(new Runnable() {
                @Override
                public void run() {
                    resolveViaNsd(info, listener, resultCount);
                }
            });
        }
    };

    @Override
    @Nullable
    public IBinder onBind(Intent intent) {
        // Every bind receives the same binder instance.
        return nsdResolveService;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        nsdManager = (NsdManager) getSystemService(Context.NSD_SERVICE);
        WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE);
        multicastLock = wifiManager.createMulticastLock("chipMulticastLock");
        // Reference counted, so the lock stays held until releases match acquires.
        multicastLock.setReferenceCounted(true);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        CertifiedUtil.logInfo(logTag, "onStartCommand intent：" + intent + " flags: " + flags + " startId: " + startId);
        // Not sticky: the system does not recreate the service after killing it.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        CertifiedUtil.logInfo(logTag, "onDestroy");
        stopForeground(true);
        Process.killProcess(Process.myPid());
    }

    public final void resolveViaMdns(NsdServiceInfo nsdServiceInfo, IResolveListener resolveListener, AtomicInteger resultCount) {
        try {
            // Created on the first mDNS lookup and reused by later calls.
            if (multicastDNSService == null) {
                multicastDNSService = new MulticastDNSService();
            }
            String serviceType = nsdServiceInfo.getServiceType();
            // Builds a fully qualified name; for example, name "ABC" and type "_x._tcp" give
            // "ABC._x._tcp.local.".
            if (!serviceType.endsWith(".")) {
                serviceType = serviceType + ".";
            }
            String name = nsdServiceInfo.getServiceName() + "." + serviceType + "local.";
            // 255: any record type, 1: class IN
            Lookup lookup = new Lookup(name, 255, 1);
            lookup.setQuerier(multicastDNSService.getQuerier());
            // Only the first instance found is used; an empty result counts as a failure with code
            // -1.
            ServiceInstance[] lookUpSrvs = lookup.lookupServices();
            NsdServiceInfo serviceInfo = null;
            if (lookUpSrvs.length > 0) {
                serviceInfo = MatterDiscoverHelper.toNsdServiceInfo(lookUpSrvs[0]);
            }
            if (serviceInfo == null) {
                handleResolveFailed("mdns", nsdServiceInfo, -1, resolveListener, resultCount);
            } else {
                handleResolved("mdns", serviceInfo, resolveListener, resultCount);
            }
        } catch (IOException e) {
            e.printStackTrace();
            handleResolveFailed("mdns", nsdServiceInfo, -1, resolveListener, resultCount);
        }
    }

    public final void resolveViaNsd(NsdServiceInfo nsdServiceInfo, IResolveListener resolveListener, AtomicInteger resultCount) {
        // NsdManager answers through this callback, which feeds the same shared handlers tagged
        // "nsd".
        nsdManager.resolveService(nsdServiceInfo, new NsdManager.ResolveListener() {
            public void onResolveFailed(NsdServiceInfo serviceInfo, int errorCode) {
                handleResolveFailed("nsd", serviceInfo, errorCode, resolveListener, resultCount);
            }

            public void onServiceResolved(NsdServiceInfo serviceInfo) {
                handleResolved("nsd", serviceInfo, resolveListener, resultCount);
            }
        });
    }

    /**
     * A failure reaches the listener only when this increment makes the count exactly 2. Example:
     * mDNS fails (0 to 1, wait), then NSD fails (1 to 2, report). After a success has pinned the
     * count at 2, a later failure reaches 3 and is dropped.
     */
    public final void handleResolveFailed(String from, NsdServiceInfo serviceInfo, int errorCode, IResolveListener resolveListener, AtomicInteger resultCount) {
        CertifiedUtil.logError(logTag, "serviceResolveFailed from: " + from + " ,resolveResultCount: " + resultCount.get());
        int currentCount = resultCount.incrementAndGet();
        if (currentCount != 2) {
            CertifiedUtil.logInfo(logTag, "resolveFailed: wait next resolve");
            return;
        }
        if (resolveListener != null) {
            try {
                resolveListener.onResolveFailed(serviceInfo, errorCode);
            } catch (Exception e) {
                e.printStackTrace();
                CertifiedUtil.logError(logTag, "resolve", e);
            }
        }
        // Releasing a reference-counted lock that is not held throws, hence the isHeld check.
        if (multicastLock.isHeld()) {
            multicastLock.release();
        }
    }

    /**
     * A success is accepted when the increment gives 1 or 2. That covers the first answer, or the
     * second answer after the first one failed.
     */
    public final void handleResolved(String from, NsdServiceInfo serviceInfo, IResolveListener resolveListener, AtomicInteger resultCount) {
        CertifiedUtil.logInfo(logTag, "serviceResolvedSuccess: from: " + from + " ,resolveResultCount: " + resultCount.get());
        int currentCount = resultCount.incrementAndGet();
        if (currentCount > 2) {
            CertifiedUtil.logInfo(logTag, "serviceResolved: resolved has return,ignore");
            return;
        }
        // Pinning the count at 2 makes any later answer push it past 2, so both handlers ignore
        // it.
        resultCount.set(2);
        if (resolveListener != null) {
            try {
                // Only RemoteException is caught here, while the failure path catches any
                // Exception.
                resolveListener.onServiceResolved(serviceInfo);
            } catch (RemoteException e) {
                e.printStackTrace();
                CertifiedUtil.logError(logTag, "onServiceResolved", e);
            }
        }
        if (multicastLock.isHeld()) {
            multicastLock.release();
        }
    }

    public MulticastDNSService multicastDNSService = null;
}
