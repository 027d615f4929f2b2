/*
 * Network locations of Matter nodes by their DNS-SD instance name, known without a new lookup.
 */
package com.calverex.sdk.matter.discover.nsd;

import chip.devicecontroller.NetworkLocation;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class NsdResolver {
    private static final NsdResolver INSTANCE = new NsdResolver();
    private final Map<String, NetworkLocation> locations = new ConcurrentHashMap<>();

    public static NsdResolver getInstance() {
        return INSTANCE;
    }

    public void setNetworkLocation(String serviceName, NetworkLocation location) {
        if (location == null) {
            locations.remove(serviceName);
        } else {
            locations.put(serviceName, location);
        }
    }
}
