/*
 * Session bookkeeping of the Matter library: the time each device pointer's CASE session expires.
 */
package com.calverex.sdk.matter.presenter;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ThingMatterCredentials {
    public static final ThingMatterCredentials INSTANCE = new ThingMatterCredentials();

    /** device pointer -> expiry time in ms since the epoch */
    public final Map<Long, Long> sessionExpiry = new ConcurrentHashMap<>();

    public boolean sessionExpired(long devicePointer) {
        Long expiry = sessionExpiry.get(devicePointer);
        return expiry != null && expiry <= System.currentTimeMillis();
    }
}
