/*
 * Stand-in for the camera SDK's native response callback: a response text and its code.
 */
package com.calverex.smart.camera.callback;

public interface ThingBaseCallback {
    void onResponse(String str, int code);
}
