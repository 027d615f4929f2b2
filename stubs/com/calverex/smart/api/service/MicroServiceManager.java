/*
 * Stand-in for the SDK's service registry: services registered by interface name.
 */
package com.calverex.smart.api.service;

import java.util.HashMap;
import java.util.Map;

/**
 * Unknown names notify serviceEventListener, if set, and yield null; re-registering replaces the
 * service.
 */
public class MicroServiceManager {
    private static final MicroServiceManager INSTANCE = new MicroServiceManager();
    private final Map<String, Object> services = new HashMap<>();
    public ServiceEventListener serviceEventListener;

    public static MicroServiceManager getInstance() {
        return INSTANCE;
    }

    public void registerService(String name, Object service) {
        services.put(name, service);
    }

    @SuppressWarnings("unchecked")
    public <T> T findServiceByInterface(String name) {
        Object service = services.get(name);
        if (service == null && serviceEventListener != null) serviceEventListener.onFaild(name);
        return (T) service;
    }
}
