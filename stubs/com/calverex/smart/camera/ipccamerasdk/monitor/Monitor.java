/*
 * Stand-in for the camera SDK's video monitor (its GL renderer is native): a view that shows the
 * last frame the P2P stand-in hands it and counts the frames; a click goes to its monitor click
 * callback.
 */
package com.calverex.smart.camera.ipccamerasdk.monitor;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.appcompat.widget.AppCompatImageView;

public class Monitor extends AppCompatImageView {
    private int frames;
    private Object positioningFrameCallback;

    public Monitor(Context context) {
        super(context);
    }

    public void showFrame(Bitmap frame) {
        frames++;
        setImageBitmap(frame);
    }

    public int getFrameCount() {
        return frames;
    }

    public void setPositioningFrameCallback(Object callback) {
        positioningFrameCallback = callback;
    }
}
