/*
 * The album's list: a video item's tap plays or pauses its video (OnClickDispatcher kind 1).
 */
package com.calverex.smart.album.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.activator.ui.kit.viewutil.OnClickDispatcher;
import com.calverex.smart.album.view.AlbumVideoView;

/**
 * Holds the album list's video view holder, which makes no choice of its own on a tap and hands it
 * to AlbumVideoView's play or pause toggle.
 */
public class AlbumContentAdapter {
    public static class VideoViewHolder extends RecyclerView.ViewHolder {
        public final AlbumVideoView video;

        public VideoViewHolder(AlbumVideoView video) {
            super(video);
            this.video = video;
            // Kind 1 replaces the kind-3 listener that AlbumVideoView's constructor set, since a
            // view keeps only one click listener at a time.
            video.setOnClickListener(new OnClickDispatcher(this, 1));
        }

        public static void onViewClick(VideoViewHolder holder, View view) {
            AlbumVideoView.onViewClick(holder.video, view);
        }
    }
}
