/*
 * A beacon fence: the beacons watched (by address). A watched beacon that the beacon scan finds
 * while it is outside the fence enters it and is told to the listener once; beacons not watched are
 * ignored.
 */
package com.calverex.smart.plugin.tunibluetoothmanager.beacon;

import com.calverex.smart.bluet.api.ScanDeviceResult;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class BeaconFenceManager {
    public interface OnFenceListener {
        void onEnter(ScanDeviceResult result);
    }

    private final Set<String> watched;
    private final Set<String> inside = ConcurrentHashMap.newKeySet();
    private final OnFenceListener listener;

    public BeaconFenceManager(Collection<String> addresses, OnFenceListener listener) {
        this.watched = new HashSet<>(addresses);
        this.listener = listener;
    }

    public static void onBeaconDeviceFound(BeaconFenceManager manager, ScanDeviceResult result) {
        if (manager.watched.contains(result.address) && manager.inside.add(result.address)) {
            manager.listener.onEnter(result);
        }
    }
}
