/*
 * Stand-in for the camera SDK's audio frame info: sample rate, channels and timestamp.
 */
package com.calverex.smart.camera.bean;

public class ThingCameraAudioFrame {
    public int sampleRate;
    public int channels;
    public long timestamp;
}
