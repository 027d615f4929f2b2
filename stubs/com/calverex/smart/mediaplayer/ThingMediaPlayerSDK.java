/*
 * Stand-in for the media player SDK's start-up (native, not here): remembers it was initialized.
 */
package com.calverex.smart.mediaplayer;

public class ThingMediaPlayerSDK {
    public static volatile boolean initialized;

    public static void initialize() {
        initialized = true;
    }
}
