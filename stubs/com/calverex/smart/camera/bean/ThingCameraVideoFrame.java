/*
 * Stand-in for the camera SDK's decoded video frame info: its size and timestamp.
 */
package com.calverex.smart.camera.bean;

public class ThingCameraVideoFrame {
    public int width;
    public int height;
    public long timestamp;
}
