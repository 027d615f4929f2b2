/*
 * Stand-in for LibVLC's MediaPlayer (org.videolan.libvlc, a native player that cannot run here):
 * it decodes nothing, but records what it was asked to do (the media, the volume, whether it is
 * playing, the surface and window size of its video output) and logs each request, so the code
 * runs and tests can check what would have been played where.
 */
package org.videolan.libvlc;

import android.util.Log;
import android.view.SurfaceView;

public class MediaPlayer {
    public final LibVLC libVLC;
    private Media media;
    private int volume = 100;
    private boolean playing;
    private final VideoOutput vout = new VideoOutput();

    public MediaPlayer(LibVLC libVLC) {
        this.libVLC = libVLC;
    }

    public void setMedia(Media media) {
        this.media = media;
        Log.i("LibVLC", "media " + (media == null ? null : media.getUri()));
    }

    public Media getMedia() {
        return media;
    }

    public int setVolume(int volume) {
        this.volume = volume;
        return 0;
    }

    public int getVolume() {
        return volume;
    }

    public void play() {
        playing = media != null;
        Log.i("LibVLC", "play " + (media == null ? null : media.getUri()));
    }

    public void stop() {
        playing = false;
        Log.i("LibVLC", "stop");
    }

    public boolean isPlaying() {
        return playing;
    }

    public IVLCVout getVLCVout() {
        return vout;
    }

    public void detachViews() {
        vout.detachViews();
    }

    public void release() {
        playing = false;
        media = null;
        Log.i("LibVLC", "release player");
    }

    /** The player's video output: remembers the surface and window size it was given. */
    public static class VideoOutput implements IVLCVout {
        public SurfaceView videoView;
        public boolean attached;
        public int windowWidth;
        public int windowHeight;

        @Override
        public void setVideoView(SurfaceView videoView) {
            this.videoView = videoView;
        }

        @Override
        public void attachViews(OnNewVideoLayoutListener onNewVideoLayoutListener) {
            attached = videoView != null;
        }

        @Override
        public void detachViews() {
            attached = false;
        }

        @Override
        public boolean areViewsAttached() {
            return attached;
        }

        @Override
        public void setWindowSize(int width, int height) {
            windowWidth = width;
            windowHeight = height;
        }
    }
}
