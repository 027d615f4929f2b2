/*
 * Video view of the activator's guide pages: a tap pauses or resumes the video (OnTouchDispatcher
 * kind 0), and the end of the video is handed to the page's completion callback (OnCompletionDispatcher
 * kind 0).
 */
package com.calverex.smart.activator.ui.kit.viewutil;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.VideoView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class VideoPlayView extends VideoView {
    public VideoPlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnTouchListener(new OnTouchDispatcher(this, 0));
    }

    /** The callback receives the player each time the video has played to its end. */
    public void setOnPlayCompleted(Function1<MediaPlayer, Unit> callback) {
        setOnCompletionListener(new OnCompletionDispatcher(callback, 0));
    }

    public static boolean onViewTouch(VideoPlayView videoView, View view, MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            if (videoView.isPlaying()) videoView.pause();
            else videoView.start();
        }
        return true;
    }

    @SuppressWarnings("unchecked")
    public static void onPlayerCompletion(Function1 callback, MediaPlayer mediaPlayer) {
        callback.invoke(mediaPlayer);
    }
}
