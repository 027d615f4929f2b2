/*
 * Keeps a per-domain list of IP endpoints fetched online, mirrors it to a JSON file under the
 * app's files directory, and hands out the first endpoint of each list. setupDomains seeds the
 * lists from that file, rewrites it and submits a refresh. InvalidateCacheRunnable then runs on
 * the scheduler: once the cache lifetime has passed it fetches fresh lists, lets ResolveTask
 * instances check them, and swaps the results in. Failed endpoints confirmed through reportFailure
 * are removed from their list, the file is rewritten, and listeners are told. mServices and
 * mLastUpdated are read and changed under this object's monitor in every method here.
 */
package com.tencent.tvs.common.iplist.resolver;

import android.util.Pair;

import androidx.annotation.Nullable;

import com.annimon.stream.Stream;
import com.annimon.stream.function.Predicate;
import com.tencent.tvs.common.iplist.HostPortProvider;
import com.tencent.tvs.common.iplist.data.DomainWithPreset;
import com.tencent.tvs.common.iplist.data.IpEntryList;
import com.tencent.tvs.common.iplist.data.IpListEntry;
import com.tencent.tvs.common.iplist.data.IpListResponse;
import com.tencent.tvs.common.iplist.data.ResolvedIpPort;
import com.tencent.tvs.common.iplist.platform.PlatformService;
import com.tencent.tvs.common.iplist.util.IplistLogger;
import com.tencent.tvs.common.iplist.util.ResolverUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import qrom.component.log.QRomLog;

/**
 * IP List Resolver which resolves IP List from Online.
 * The IP List may be stored in the disk or memory cache.
 */
public final class OnlineResolver extends BaseResolver {

    /**
     * When true, setupDomains skips the cache file and every domain starts with an empty list.
     */
    public static boolean FORCE_ONLINE_CACHE_FILE_UNAVAILABLE = false;
    /**
     * When true, a refresh discards whatever fetchIpList returned, so every domain takes the
     * failure path and the retry interval.
     */
    public static boolean FORCE_ONLINE_FETCH_IP_LIST_FAILURE = false;
    public boolean bypassIpListCheck = false;

    public final boolean mCacheEnabled = false;
    /**
     * JSON mirror of mServices at <files dir>/ip_list/<protocolName>.json, rewritten whenever a
     * list changes.
     */
    public final File mCacheFile;
    /**
     * Domain to endpoint list; the head is what getResolvedIpPort returns. Lists are edited in
     * place, so each domain keeps the same IpEntryList object after setup.
     */
    public final HashMap<String, IpEntryList> mServices;
    /**
     * Wall-clock milliseconds of the last successful fetch, or the value read from the cache file;
     * 0 makes the first refresh fetch at once.
     */
    public long mLastUpdated;
    /**
     * Four hours in milliseconds; a fresh list is kept this long before the next fetch.
     */
    public static long mCacheLifetime = 14_400_000L;
    /**
     * One hour in milliseconds; the delay before retrying when any domain got no usable list.
     */
    public static long mRetryInterval = 3_600_000L;
    public final HostPortProvider.FailureCallback mFailureListener;
    public final DomainChangeListener mDomainChangeListener;

    public interface DomainChangeListener {
        void onDomainChanged(String domain);
    }

    /**
     * Creating the cache directory can fail; that is only logged, and later writes then fail with
     * FileNotFoundException, which writeToFile also only logs.
     */
    public OnlineResolver(String protocolName, PlatformService platformService,
                   HostPortProvider.FailureCallback failureCallback, DomainChangeListener domainChangeListener) {
        super(protocolName, platformService);
        mCacheFile = new File(platformService.context().getFilesDir(), "ip_list/"+ protocolName + ".json");
        IplistLogger.debug("OnlineResolver", "OnlineResolver: Cache file path is " + mCacheFile.getAbsolutePath());
        File cacheFileDir = mCacheFile.getParentFile();
        if (!cacheFileDir.isDirectory() && !cacheFileDir.mkdirs()) {
            IplistLogger.info("OnlineResolver", "OnlineResolver: Cache directory is not" +
                    " available so cache file will not be saved successfully");
        }
        mServices = new HashMap<>();
        mLastUpdated = 0;
        mFailureListener = failureCallback;
        mDomainChangeListener = domainChangeListener;
    }

    @Override
    public final void setupDomains(List<DomainWithPreset> domainList) {
        // Domain names are collected before locking; they filter the parsed cache and are used to
        // notify listeners afterwards.
        String[] domains = Stream.of(domainList)
                .map(preset -> preset.domain).toArray(String[]::new);
        synchronized (this) {
            mServices.clear();

            // content stays null when the file is missing or reading is disabled; the code below
            // copes with a null parse result.
            String content = null;
            if (FORCE_ONLINE_CACHE_FILE_UNAVAILABLE) {
                IplistLogger.info("OnlineResolver",
                        "readFromFile: FORCE_ONLINE_CACHE_FILE_UNAVAILABLE");
            } else {
                try {
                    InputStream in = new FileInputStream(mCacheFile);
                    content = ResolverUtil.readStream(in);
                } catch (FileNotFoundException e) {
                    IplistLogger.info("OnlineResolver",
                            "readFromFile: Failed with " + e.getMessage());
                }
            }
            Pair<Map<String, IpEntryList>, Long> result = ResolverUtil.parseServices(content, domains);
            // Keeps the cache's own timestamp, so a list saved one hour ago with the four-hour
            // lifetime is refetched three hours from now rather than at once.
            mLastUpdated = result != null ? result.second : 0;
            IplistLogger.info("OnlineResolver",
                    "setupDomains: Online IPList file cache available = "
                            + (result != null && result.first != null));
            // Every requested domain gets an entry, empty when the cache lacks it, so later
            // refreshes include it in their fetch; domains in the cache but not requested are
            // dropped and vanish from the rewritten file.
            for (DomainWithPreset domain: domainList) {
                IpEntryList res = null;
                if (result != null && result.first != null) {
                    res = result.first.get(domain.domain);
                }
                mServices.put(domain.domain, new IpEntryList(res == null ? new ArrayList<>() : res.entries));
            }
            IplistLogger.info("OnlineResolver",
                    "onIpListUpdateUnsafe: " + dumpIpList());
            // Rewriting right away drops stale domains from the file; the refresh is then queued
            // while still holding the lock.
            writeToFile();
            scheduleCacheInvalidation();
        }
        // Listeners run after the monitor is released, so a listener can call back into
        // getResolvedIpPort without this lock being held across the callback.
        notifyDomainsChanged(domains);
    }

    /**
     * Calls the listener once per name in the given order; with a null listener nothing happens.
     */
    public final void notifyDomainsChanged(String... domains) {
        if (mDomainChangeListener != null) {
            for (String name: domains) {
                mDomainChangeListener.onDomainChanged(name);
            }
        }
    }

    @Override
    public final void scheduleCacheInvalidation() {
        synchronized (this) {
            scheduler.submit(new InvalidateCacheRunnable(mCacheLifetime));
        }
    }

    /**
     * Serializes all lists as {"services": {domain: {"ipList": [{host, port, isp}]}},
     * "lastUpdated": ms}. It reads mServices without locking, so callers here invoke it while
     * holding the monitor. A JSON error returns before the file is touched; I/O errors are only
     * logged.
     */
    public final void writeToFile() {
        String content;
        try {
            JSONObject retJson = new JSONObject();
            for (Map.Entry<String, IpEntryList> entry: mServices.entrySet()) {
                JSONArray ipListArr = new JSONArray();
                for (IpListEntry ipListEntry: entry.getValue().entries) {
                    JSONObject obj = new JSONObject();
                    obj.put("host", ipListEntry.host);
                    obj.put("port", ipListEntry.port);
                    obj.put("isp", ipListEntry.isp);
                    ipListArr.put(obj);
                }
                JSONObject dnsObj = new JSONObject();
                dnsObj.put("ipList", ipListArr);
                retJson.put(entry.getKey(), dnsObj);
            }
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("services", retJson);
            jsonObject.put("lastUpdated", mLastUpdated);

            content = jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }

        IplistLogger.verbose("OnlineResolver", "writeToFile: content = " + content);
        try {
            OutputStream out = new FileOutputStream(mCacheFile);
            OutputStreamWriter writer = new OutputStreamWriter(out);
            writer.write(content);
            writer.close();
        } catch (FileNotFoundException e) {
            IplistLogger.info("OnlineResolver",
                    "writeToFile: Failed with " + e.getMessage());
        } catch (IOException e) {
            IplistLogger.info("OnlineResolver",
                    "writeToFile: Failed with " + e.getMessage());
        }
    }

    @Nullable
    @Override
    public final synchronized ResolvedIpPort getResolvedIpPort(String domain) {
        IpEntryList list = mServices.get(domain);
        if (list == null) {
            IplistLogger.debug("OnlineResolver",
                    "getResolvedIpPort: service not found: " + domain);
            return null;
        }
        List<IpListEntry> ipList = list.entries;
        if (ipList.isEmpty()) {
            IplistLogger.debug("OnlineResolver", "getResolvedIpPort: IP list is empty");
            return null;
        }
        IpListEntry entry = ipList.get(0);
        ResolvedIpPort ret = new ResolvedIpPort(domain, entry.host, entry.port,
                entry.isp, getProtocolName());
        IplistLogger.debug("OnlineResolver", "getResolvedIpPort: ret = " + ret);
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
        IplistLogger.verbose("OnlineResolver", "onResolvedHostPortInvalid: " + ipPort);
        boolean ipListChanged = false;
        final String domain = ipPort.domain;
        synchronized (this) {
            IpEntryList list = mServices.get(domain);
            if (list == null) {
                IplistLogger.debug("OnlineResolver",
                        "onResolvedHostPortInvalid: service not exists: " + domain);
                return;
            }
            List<IpListEntry> ipList = list.entries;
            for (IpListEntry entry: ipList) {
                if (ResolverUtil.isSameEndpoint(ipPort, entry)) {
                    IplistLogger.info("OnlineResolver",
                            "onResolvedHostPortInvalid: removing found invalid entry: " + entry);
                    ipListChanged = true;
                    // The loop breaks right after removing, since continuing a for-each over a
                    // just-modified fail-fast list such as ArrayList would throw
                    // ConcurrentModificationException; only the first match is removed.
                    ipList.remove(entry);
                    break;
                }
            }
            if (ipListChanged) {
                IplistLogger.info("OnlineResolver",
                        "onIpListUpdateUnsafe: " + dumpIpList());
                writeToFile();
            }
        }
        if (ipListChanged) {
            notifyDomainsChanged(domain);
            if (mFailureListener != null) {
                mFailureListener.onFailure(domain);
            }
        }
    }

    @Override
    public final String getProtocolName() {
        return "ip_list";
    }

    /**
     * One refresh pass on the scheduler; each pass either reposts itself or posts a new pass, but
     * when the network is down, or nothing changed and nothing failed, nothing is posted and no
     * further pass runs until scheduleCacheInvalidation is called again.
     */
    public final class InvalidateCacheRunnable implements Runnable {
        public final OnlineResolver outer = OnlineResolver.this;

        /**
         * Shadows the outer static field; the expiry check in run uses this value, so a retry pass
         * built with the one-hour interval treats the cache as stale one hour after the last
         * update.
         */
        public final long mCacheLifetime;

        public InvalidateCacheRunnable(long cacheLifetime) {
            mCacheLifetime = cacheLifetime;
        }

        @Override
        public final void run() {

            IplistLogger.verbose("OnlineResolver",
                    "InvalidateCacheRunnable: Online Update starts mCacheLifetime: " + mCacheLifetime);
            IplistLogger.info("OnlineResolver", "InvalidateCacheRunnable: Online Timer cleared");
            // Clears other pending passes posted with the same tag, so only this pass is active.
            scheduler.cancelMessages(2);

            if (platformService.isNetworkDisconnected()) {
                IplistLogger.debug("OnlineResolver", "InvalidateCacheRunnable: no network");
            } else {
                String[] domains;
                synchronized (OnlineResolver.this) {
                    // Example: last update 1 h ago with a 4 h lifetime leaves 3 h, so this pass
                    // reposts itself for then; after a start with mLastUpdated 0 the value is
                    // negative and the fetch runs now.
                    long timeToExpire = mLastUpdated + mCacheLifetime - System.currentTimeMillis();
                    IplistLogger.debug("OnlineResolver",
                            "InvalidateCacheRunnable: timeToExpire: " + timeToExpire);
                    if (timeToExpire > 0) {
                        IplistLogger.debug("OnlineResolver",
                                "InvalidateCacheRunnable: Online Timer cleared because we're starting a new one");
                        scheduler.cancelMessages(2);
                        IplistLogger.info("OnlineResolver",
                                "InvalidateCacheRunnable: Online Timer scheduled in "
                                        + timeToExpire + "ms because the cache has not expired");
                        scheduler.postDelayed(this, timeToExpire, 2);
                        return;
                    }
                    // Domains are copied under the lock; the network fetch below runs without
                    // holding it.
                    domains = Stream.of(mServices.keySet()).toArray(String[]::new);
                }

                IpListResponse dnsList = null;

                try {
                    dnsList = platformService.fetchIpList(domains);
                    if (FORCE_ONLINE_FETCH_IP_LIST_FAILURE) {
                        IplistLogger.info("OnlineResolver",
                                "InvalidateCacheRunnable: FORCE_ONLINE_FETCH_IP_LIST_FAILURE");
                        dnsList = null;
                    }
                } catch (IOException ioe) {
                    IplistLogger.info("OnlineResolver",
                            "InvalidateCacheRunnable: fail to fetch IP List"
                                    + ioe.getMessage());
                } catch (Throwable t) {
                    QRomLog.w("OnlineResolver",
                            "InvalidateCacheRunnable: unexpected throwable when fetching IP List", t);
                }
                // Each ResolveTask gets this map and lock; after runAllAndWait returns, the map is
                // read per domain below. When the fetch failed it stays empty, so every domain
                // takes the failure path.
                Map<String, List<IpListResponse.DNS>> ipLists = new HashMap<>();
                Object lock = new Object();
                if (dnsList != null) {
                    IplistLogger.info("OnlineResolver",
                            "InvalidateCacheRunnable: Fetching IP List succeeded");
                    Runnable[] resolveTasks = new Runnable[domains.length];
                    for (int i = 0; i < domains.length; i++) {
                        String domain = domains[i];

                        // Keeps only the response records whose dns field equals this domain.
                        final List<IpListResponse.DNS> unchecked = Stream.of((List<IpListResponse.DNS>) dnsList.dnsList)
                                                        .filter(s -> domain.equals(s.domain))
                                                        .toList();
                        IplistLogger.verbose("OnlineResolver",
                                "InvalidateCacheRunnable: unchecked DNS list for domain " + domain + ": "
                                        + Stream.of(unchecked)
                                                .reduce("", (acc, entry) -> acc + entry + ';'));
                        resolveTasks[i] = new ResolveTask(this, domain,
                                unchecked, lock, ipLists);
                    }
                    scheduler.runAllAndWait(resolveTasks);
                } else {
                    IplistLogger.info("OnlineResolver",
                            "InvalidateCacheRunnable: Fetching IP List failed");
                }
                boolean ipListChanged = false;
                String[] serviceUpdatedDomains = null;
                boolean allFailed = false;
                synchronized (OnlineResolver.this) {
                    for (int i = 0; i < domains.length; i++) {
                        String domain = domains[i];

                        // A domain dropped by a concurrent setupDomains is skipped; nulling its
                        // slot keeps it out of the notification list.
                        IpEntryList list = mServices.get(domain);
                        if (list == null) {
                            domains[i] = null;
                            continue;
                        }
                        // Only a non-empty checked list replaces the old entries, copied into the
                        // existing list object; an empty or missing result keeps the old entries
                        // and marks the pass as failed.
                        List<IpListResponse.DNS> checked = ipLists.get(domain);
                        if (checked != null && !checked.isEmpty()) {
                            list.entries.clear();
                            list.entries.addAll(Stream.of(checked).map(e -> new IpListEntry(e.ip, e.port, e.isp)).toList());
                            ipListChanged = true;
                        } else {
                            domains[i] = null;
                            allFailed = true;
                        }
                    }
                    if (ipListChanged) {
                        // The timestamp moves only when at least one domain received new entries.
                        mLastUpdated = System.currentTimeMillis();
                        IplistLogger.info("OnlineResolver",
                                "onIpListUpdateUnsafe: " + dumpIpList());
                        writeToFile();

                        serviceUpdatedDomains = Stream.of(domains)
                                                      .filter(Predicate.Util.notNull())
                                                      .toArray(String[]::new);
                    }
                    // If any domain failed, retry after the shorter retry interval; otherwise reschedule with the cache lifetime
                    if (allFailed) {
                        IplistLogger.debug("OnlineResolver", "InvalidateCacheRunnable: onFailure");
                        IplistLogger.debug("OnlineResolver",
                                "InvalidateCacheRunnable: Online Timer cleared because we're starting a new one");
                        scheduler.cancelMessages(2);
                        long delayMillis = mRetryInterval;
                        IplistLogger.info("OnlineResolver",
                                "InvalidateCacheRunnable: Online Timer scheduled in " + delayMillis + "ms");
                        // Example: one of two domains failed, so the next pass runs in one hour
                        // and, since its own lifetime is one hour, fetches then even though
                        // mLastUpdated was just set.
                        scheduler.postDelayed(new InvalidateCacheRunnable(delayMillis),
                                delayMillis, 2);
                    } else if (ipListChanged) {  // If cache is updated successfully
                        IplistLogger.debug("OnlineResolver", "InvalidateCacheRunnable: onSuccess");
                        IplistLogger.debug("OnlineResolver",
                                "InvalidateCacheRunnable: Online Timer cleared because we're starting a new one");
                        scheduler.cancelMessages(2);
                        // The outer static is named explicitly because the runnable's own field of
                        // the same name may hold the retry interval.
                        long delayMillis = OnlineResolver.mCacheLifetime;
                        IplistLogger.info("OnlineResolver",
                                "InvalidateCacheRunnable: Online Timer scheduled in " + delayMillis + "ms");
                        scheduler.postDelayed(new InvalidateCacheRunnable(delayMillis),
                                delayMillis, 2);
                    }
                }
                // Listeners hear only of domains whose lists were replaced, after the lock is
                // released.
                if (serviceUpdatedDomains != null) {
                    notifyDomainsChanged(serviceUpdatedDomains);
                }
            }
        }
    }

    /**
     * Builds one line per domain listing host:port pairs; with no domains the second reduce keeps
     * its null identity and the text ends in "null".
     */
    public final String dumpIpList() {
        return "Dump IP list:\n" + Stream.of(mServices.entrySet())
                .map(entry -> "Domain " + entry.getKey() + " IP: "
                        + Stream.of(entry.getValue().entries)
                                .reduce("", (acc, entry1) -> acc + entry1.host + ':' + entry1.port + ';'))
                .reduce((String) null, (s, s1) -> s == null ? s1 : s + '\n' + s1);
    }

}
