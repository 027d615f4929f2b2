/*
 * The PTZ location view laid over a camera of the multi-camera screen; hiding it tells its listener.
 */
package com.calverex.smart.camera.middleware.widget;

import android.content.Context;
import android.view.View;

public class CameraPTZLocationView extends View {
    public interface HidenListener {
        void onHiden();
    }

    private HidenListener hidenListener;

    public CameraPTZLocationView(Context context) {
        super(context);
    }

    public void setHidenListener(HidenListener listener) {
        hidenListener = listener;
    }

    public void hide() {
        setVisibility(GONE);
        if (hidenListener != null) hidenListener.onHiden();
    }
}
