/*
 * Stand-in for the camera player's callback of the render view's zoom.
 */
package com.calverex.smart.camera.camerasdk.thingplayer.callback;

public interface OnRenderZoomListener {
}
