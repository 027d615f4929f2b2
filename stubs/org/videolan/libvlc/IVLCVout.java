/*
 * Stand-in for LibVLC's video output interface (org.videolan.libvlc, 3.1 API): where a player
 * would draw its video.
 */
package org.videolan.libvlc;

import android.view.SurfaceView;

public interface IVLCVout {

    interface OnNewVideoLayoutListener {
        void onNewVideoLayout(IVLCVout vlcVout, int width, int height, int visibleWidth, int visibleHeight, int sarNum, int sarDen);
    }

    void setVideoView(SurfaceView videoView);

    void attachViews(OnNewVideoLayoutListener onNewVideoLayoutListener);

    void detachViews();

    boolean areViewsAttached();

    void setWindowSize(int width, int height);
}
