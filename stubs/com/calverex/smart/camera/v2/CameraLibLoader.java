/*
 * Stand-in for the camera SDK's default native library loader: the libraries are not here, so it
 * hands each name to the toolkit's loader stand-in, which records it.
 */
package com.calverex.smart.camera.v2;

import com.calverex.smart.avlogger.toolkit.ToolKit;
import com.calverex.smart.camera.toolkit.api.ILibLoader;

public class CameraLibLoader implements ILibLoader {
    @Override
    public void loadLibrary(String name) {
        ToolKit.ILibLoader().loadLibrary(name);
    }
}
