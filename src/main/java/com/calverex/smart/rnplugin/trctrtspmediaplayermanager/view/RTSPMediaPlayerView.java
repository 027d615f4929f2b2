/*
 * The panel's LAN RTSP preview view: it holds the YUV monitor the player draws into, and tells its
 * visibility callbacks when it is shown or hidden.
 */
package com.calverex.smart.rnplugin.trctrtspmediaplayermanager.view;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.calverex.smart.ipc.yuv.monitor.YUVMonitorTextureView;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The player renders into the inner monitor; other code learns of show or hide through the
 * registered callbacks.
 */
public class RTSPMediaPlayerView extends FrameLayout {
    public interface VisibilityCallback {
        void run(int visibility);
    }

    private final YUVMonitorTextureView mMonitor;
    /**
     * A copy-on-write list lets callbacks be added while a visibility loop is running.
     */
    private final List<VisibilityCallback> callbacks = new CopyOnWriteArrayList<>();

    public RTSPMediaPlayerView(Context context) {
        super(context);
        mMonitor = new YUVMonitorTextureView(context);
        // The monitor fills the whole view.
        addView(mMonitor, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public YUVMonitorTextureView getmMonitor() {
        return mMonitor;
    }

    public void addVisibilityCallback(VisibilityCallback callback) {
        callbacks.add(callback);
    }

    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // The field is set only after the FrameLayout constructor returns, so the null check
        // covers earlier calls; the identity check ignores changes reported for ancestor views.
        if (callbacks != null && changedView == this) {
            for (VisibilityCallback c : callbacks) c.run(visibility);
        }
    }
}
