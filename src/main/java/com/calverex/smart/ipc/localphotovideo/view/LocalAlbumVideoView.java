/*
 * Plays a video of the camera's local album: a tap pauses or resumes it (OnClickDispatcher kind 15);
 * at its end it goes back to the start, ready to play again (OnCompletionDispatcher's default kind).
 */
package com.calverex.smart.ipc.localphotovideo.view;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.VideoView;

import com.calverex.smart.activator.ui.kit.viewutil.OnClickDispatcher;
import com.calverex.smart.activator.ui.kit.viewutil.OnCompletionDispatcher;

public class LocalAlbumVideoView extends VideoView {
    public LocalAlbumVideoView(Context context) {
        super(context);
        setOnClickListener(new OnClickDispatcher(this, 15));
        setOnCompletionListener(new OnCompletionDispatcher(this, 3));
    }

    public static void onViewClick(LocalAlbumVideoView videoView, View view) {
        if (videoView.isPlaying()) videoView.pause();
        else videoView.start();
    }

    public static void onPlayerCompletion(LocalAlbumVideoView videoView, MediaPlayer mediaPlayer) {
        videoView.seekTo(0);
    }
}
