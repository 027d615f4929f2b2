/*
 * Creates the random ids of events and sessions.
 */
package com.calverex.smart.statsdk.utils;

import java.util.UUID;

public class ThingUUID {
    public static String createUUID() {
        return UUID.randomUUID().toString();
    }
}
