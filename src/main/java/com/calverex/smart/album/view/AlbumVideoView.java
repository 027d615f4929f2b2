/*
 * Plays a video of the album: a tap pauses or resumes it (OnClickDispatcher kind 3).
 */
package com.calverex.smart.album.view;

import android.content.Context;
import android.view.View;
import android.widget.VideoView;

import com.calverex.smart.activator.ui.kit.viewutil.OnClickDispatcher;

public class AlbumVideoView extends VideoView {
    public AlbumVideoView(Context context) {
        super(context);
        setOnClickListener(new OnClickDispatcher(this, 3));
    }

    public static void onViewClick(AlbumVideoView videoView, View view) {
        if (videoView.isPlaying()) videoView.pause();
        else videoView.start();
    }
}
