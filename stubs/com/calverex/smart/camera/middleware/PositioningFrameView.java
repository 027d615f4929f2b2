/*
 * Stand-in for the camera SDK middleware's positioning frame overlay (drawn by the renderer, not
 * here): a plain view the monitor is told about.
 */
package com.calverex.smart.camera.middleware;

import android.content.Context;
import android.view.View;

public class PositioningFrameView extends View {
    public PositioningFrameView(Context context) {
        super(context);
    }
}
