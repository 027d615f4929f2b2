/*
 * Decides which event ids may be recorded and which are uploaded at once.
 */
package com.calverex.smart.statsdkapi.api;

public interface EventControlFilter {
    boolean beAllowed(String eventId);

    boolean isInstantEvent(String eventId);
}
