/*
 * Stand-in for the SDK's bundled mDNS library: the multicast querier that sends questions and
 * collects the answers heard on the link. Nothing answers multicast here, so it only records the
 * names it was asked for and hears no instances.
 */
package com.calverex.sdk.mdns;

import java.util.ArrayList;
import java.util.List;

public class Querier {
    final List<String> asked = new ArrayList<>();

    ServiceInstance[] query(String name, int type, int dclass) {
        asked.add(name);
        return new ServiceInstance[0];
    }
}
