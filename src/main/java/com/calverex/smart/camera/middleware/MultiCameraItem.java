/*
 * One camera of a multi-camera view: the device it shows.
 */
package com.calverex.smart.camera.middleware;

public class MultiCameraItem {
    public final String devId;

    public MultiCameraItem(String devId) {
        this.devId = devId;
    }
}
