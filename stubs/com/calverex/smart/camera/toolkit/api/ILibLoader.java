/*
 * Stand-in for the camera SDK toolkit's library loader hook.
 */
package com.calverex.smart.camera.toolkit.api;

public interface ILibLoader {
    void loadLibrary(String name);
}
