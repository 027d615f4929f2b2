/*
 * Stand-in for the SDK's bundled mDNS library: the service object owning the multicast querier.
 */
package com.calverex.sdk.mdns;

public class MulticastDNSService {
    private final Querier querier = new Querier();

    public Querier getQuerier() {
        return querier;
    }
}
