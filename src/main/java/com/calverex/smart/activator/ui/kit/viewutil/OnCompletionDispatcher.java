/*
 * Shared MediaPlayer completion listener that forwards each completion to one of four static
 * handlers, picked by the kind given at construction. The target is cast to the type that handler
 * expects, so a target of the wrong type for its kind throws ClassCastException when playback
 * ends.
 */
package com.calverex.smart.activator.ui.kit.viewutil;

import android.media.MediaPlayer;

import com.calverex.smart.audiospectrum.AudioSpectrumInstance;
import com.calverex.smart.camera.audiomanager.player.AudioPlayer;
import com.calverex.smart.ipc.localphotovideo.view.LocalAlbumVideoView;

import kotlin.jvm.functions.Function1;

public final class OnCompletionDispatcher implements MediaPlayer.OnCompletionListener {
    public final int kind;
    public final Object target;

    public OnCompletionDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onCompletion(MediaPlayer mediaPlayer) {
        switch (this.kind) {
            case 0:
                VideoPlayView.onPlayerCompletion((Function1) this.target, mediaPlayer);
                return;
            case 1:
                AudioSpectrumInstance.onPlayerCompletion((AudioSpectrumInstance) this.target, mediaPlayer);
                return;
            case 2:
                AudioPlayer.onPlayerCompletion((AudioPlayer) this.target, mediaPlayer);
                return;
            default:
                // Any kind other than 0, 1 or 2 lands here.
                LocalAlbumVideoView.onPlayerCompletion((LocalAlbumVideoView) this.target, mediaPlayer);
                return;
        }
    }
}
