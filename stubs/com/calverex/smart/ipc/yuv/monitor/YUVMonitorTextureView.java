/*
 * Stand-in for the camera SDK's YUV renderer view (GL, not here): keeps the size of the last frame
 * and the scale it was given.
 */
package com.calverex.smart.ipc.yuv.monitor;

import android.content.Context;
import android.view.View;

import java.nio.ByteBuffer;

public class YUVMonitorTextureView extends View {
    public int frameWidth, frameHeight;
    public float scale = 1f;

    public YUVMonitorTextureView(Context context) {
        super(context);
    }

    public void updateFrameYUVData(ByteBuffer y, ByteBuffer u, ByteBuffer v, int width, int height) {
        frameWidth = width;
        frameHeight = height;
        postInvalidate();
    }

    public void setMScale(float scale) {
        this.scale = scale;
    }
}
