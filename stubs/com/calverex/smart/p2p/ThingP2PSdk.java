/*
 * Stand-in for the SDK's P2P module entry: re-offering a device's P2P session (after the device
 * changed) is recorded in the cloud stand-in's log as "p2p resendOffer <devId>".
 */
package com.calverex.smart.p2p;

import com.calverex.smart.home.sdk.CloudStore;

public class ThingP2PSdk {
    public static class P2P {
        public void resendOffer(String devId) {
            CloudStore.get().record("p2p resendOffer " + devId);
        }
    }

    private static final P2P P2P = new P2P();

    public static P2P getP2P() {
        return P2P;
    }
}
