/*
 * Stand-in for the SDK's bundled mDNS library: the name of a DNS-SD service instance,
 * "<instance>.<type>.<domain>", split into its parts.
 */
package com.calverex.sdk.mdns;

public class ServiceName {
    private final String instance;
    private final String type;

    public ServiceName(String instance, String type) {
        this.instance = instance;
        this.type = type;
    }

    public String getInstance() {
        return instance;
    }

    public String getType() {
        return type;
    }

    @Override
    public String toString() {
        return instance + "." + type;
    }
}
