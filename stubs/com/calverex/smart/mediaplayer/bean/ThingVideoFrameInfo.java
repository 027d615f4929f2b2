/*
 * Stand-in for the media player SDK's decoded frame info: size and display angle.
 */
package com.calverex.smart.mediaplayer.bean;

public class ThingVideoFrameInfo {
    public int nWidth;
    public int nHeight;
    public float angle_;
}
