/*
 * The album's round-cornered list: a video item's tap plays or pauses its video (OnClickDispatcher kind 2).
 */
package com.calverex.smart.album.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.activator.ui.kit.viewutil.OnClickDispatcher;
import com.calverex.smart.album.view.AlbumVideoView;

/**
 * Holds the round-cornered album list's video holder, which, like the plain list's holder, passes
 * a tap to AlbumVideoView's play or pause toggle.
 */
public class RoundAlbumContentAdapter {
    public static class RoundVideoViewHolder extends RecyclerView.ViewHolder {
        public final AlbumVideoView video;

        public RoundVideoViewHolder(AlbumVideoView video) {
            super(video);
            this.video = video;
            // Kind 2 replaces the kind-3 listener from AlbumVideoView's constructor, since a view
            // holds only one click listener at a time.
            video.setOnClickListener(new OnClickDispatcher(this, 2));
        }

        public static void onViewClick(RoundVideoViewHolder holder, View view) {
            AlbumVideoView.onViewClick(holder.video, view);
        }
    }
}
