/*
 * Stand-in for LibVLC's Media (org.videolan.libvlc): the stream address a player is asked to play.
 */
package org.videolan.libvlc;

import android.net.Uri;

public class Media {
    public final LibVLC libVLC;
    public final Uri uri;

    public Media(LibVLC libVLC, Uri uri) {
        this.libVLC = libVLC;
        this.uri = uri;
    }

    public Uri getUri() {
        return uri;
    }

    /** Drops the caller's reference; the player keeps the media it was given. */
    public void release() {
    }
}
