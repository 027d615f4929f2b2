/*
 * Stand-in for the SDK's bundled mDNS library: a lookup of one fully qualified name for a record
 * type and class, answered through the querier it is given.
 */
package com.calverex.sdk.mdns;

import java.io.IOException;

public class Lookup {
    private final String name;
    private final int type;
    private final int dclass;
    private Querier querier;

    public Lookup(String name, int type, int dclass) {
        this.name = name;
        this.type = type;
        this.dclass = dclass;
    }

    public void setQuerier(Querier querier) {
        this.querier = querier;
    }

    public ServiceInstance[] lookupServices() throws IOException {
        if (querier == null) {
            throw new IOException("no querier for " + name);
        }
        return querier.query(name, type, dclass);
    }
}
