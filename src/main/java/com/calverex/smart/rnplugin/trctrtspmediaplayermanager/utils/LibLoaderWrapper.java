/*
 * Loads the RTSP player's native libraries for the FFmpeg manager, by the platform's loader.
 */
package com.calverex.smart.rnplugin.trctrtspmediaplayermanager.utils;

import com.calverex.smart.camera.toolkit.api.ILibLoader;

public class LibLoaderWrapper implements ILibLoader {
    @Override
    public void loadLibrary(String name) {
        System.loadLibrary(name);
    }
}
