/*
 * The camera's local album list: a video item's tap plays or pauses its video
 * (OnClickDispatcher kind 14).
 */
package com.calverex.smart.ipc.localphotovideo.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.activator.ui.kit.viewutil.OnClickDispatcher;
import com.calverex.smart.ipc.localphotovideo.view.LocalAlbumVideoView;

public class LocalAlbumContentAdapter {
    public static class VideoViewHolder extends RecyclerView.ViewHolder {
        public final LocalAlbumVideoView video;

        public VideoViewHolder(LocalAlbumVideoView video) {
            super(video);
            this.video = video;
            // This replaces the click listener that the video view's own constructor set, because
            // a view keeps only one OnClickListener.
            video.setOnClickListener(new OnClickDispatcher(this, 14));
        }

        /**
         * The holder and the tapped view come in, and the holder's video is passed to
         * LocalAlbumVideoView.onViewClick. That method pauses a playing video and starts one that
         * is not playing.
         */
        public static void onViewClick(VideoViewHolder holder, View view) {
            LocalAlbumVideoView.onViewClick(holder.video, view);
        }
    }
}
