/*
 * Stand-in for the SDK's bundled mDNS library: one resolved DNS-SD service instance (its name,
 * port, host addresses and TXT attributes).
 */
package com.calverex.sdk.mdns;

import java.net.InetAddress;
import java.util.HashMap;
import java.util.Map;

public class ServiceInstance {
    private final ServiceName name;
    private final int port;
    private final InetAddress[] addresses;
    private final HashMap<String, String> textAttributes;

    public ServiceInstance(ServiceName name, int port, InetAddress[] addresses, Map<String, String> textAttributes) {
        this.name = name;
        this.port = port;
        this.addresses = addresses;
        this.textAttributes = new HashMap<>(textAttributes);
    }

    public ServiceName getName() {
        return name;
    }

    public int getPort() {
        return port;
    }

    public InetAddress[] getAddresses() {
        return addresses;
    }

    public Map<String, String> getTextAttributes() {
        return textAttributes;
    }
}
