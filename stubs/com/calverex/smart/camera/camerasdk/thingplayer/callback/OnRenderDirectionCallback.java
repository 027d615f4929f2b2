/*
 * Stand-in for the camera player's callback of the render view's direction gestures.
 */
package com.calverex.smart.camera.camerasdk.thingplayer.callback;

public interface OnRenderDirectionCallback {
    void onUp();

    void onDown();

    void onCancel();

    void onLeft();

    void onRight();
}
