/*
 * Plays an audio file for the spectrum view; when the file has played to its end the player is
 * released (OnCompletionDispatcher kind 1).
 */
package com.calverex.smart.audiospectrum;

import android.media.MediaPlayer;

import com.calverex.smart.activator.ui.kit.viewutil.OnCompletionDispatcher;

import java.io.IOException;

public class AudioSpectrumInstance {
    public MediaPlayer player;

    public void play(String path) throws IOException {
        player = new MediaPlayer();
        try {
            player.setDataSource(path);
            player.setOnCompletionListener(new OnCompletionDispatcher(this, 1));
            player.prepare();
        } catch (IOException | RuntimeException e) {
            player.release();
            player = null;
            throw e;
        }
        player.start();
    }

    public static void onPlayerCompletion(AudioSpectrumInstance instance, MediaPlayer mediaPlayer) {
        mediaPlayer.release();
        instance.player = null;
    }
}
