/*
 * The beacon fence of the React Native public BLE beacon module: the same fence as the TUNI
 * Bluetooth plugin's.
 */
package com.calverex.smart.rnplugin.trctpublicblebeaconmanager.manager;

import java.util.Collection;

public class BeaconFenceManager extends com.calverex.smart.plugin.tunibluetoothmanager.beacon.BeaconFenceManager {
    public BeaconFenceManager(Collection<String> addresses, OnFenceListener listener) {
        super(addresses, listener);
    }
}
