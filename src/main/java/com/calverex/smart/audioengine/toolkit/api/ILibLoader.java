/*
 * Hook that loads one native library of the audio engine by name.
 */
package com.calverex.smart.audioengine.toolkit.api;

public interface ILibLoader {
    void loadLibrary(String name);
}
