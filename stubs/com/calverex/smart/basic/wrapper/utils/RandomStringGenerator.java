/*
 * Stand-in for the SDK basic wrapper's random strings: a pairing flow's id (32 hex digits).
 */
package com.calverex.smart.basic.wrapper.utils;

import java.util.UUID;

public class RandomStringGenerator {
    public static String generateRandomRtId() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
