/*
 * Stand-in for the audio engine's default native library loader: the libraries are not here, so it
 * hands each name to the toolkit's loader stand-in, which records it.
 */
package com.calverex.smart.audioengine;

import com.calverex.smart.audioengine.toolkit.api.ILibLoader;
import com.calverex.smart.avlogger.toolkit.ToolKit;

public class DefaultLibLoader implements ILibLoader {
    @Override
    public void loadLibrary(String name) {
        ToolKit.ILibLoader().loadLibrary(name);
    }
}
