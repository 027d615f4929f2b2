/*
 * Stand-in for the camera SDK's monitor click callback.
 */
package com.calverex.smart.camera.ipccamerasdk.monitor;

public interface MonitorClickCallback {
    void onClick();
}
