/*
 * The camera's audio player (a recorded voice message or a ringtone): playing is cleared and the
 * player released when the sound has played to its end (OnCompletionDispatcher kind 2).
 */
package com.calverex.smart.camera.audiomanager.player;

import android.media.MediaPlayer;

import com.calverex.smart.activator.ui.kit.viewutil.OnCompletionDispatcher;

import java.io.IOException;

public class AudioPlayer {
    public boolean playing;

    public void play(String path) throws IOException {
        MediaPlayer player = new MediaPlayer();
        try {
            player.setDataSource(path);
            player.setOnCompletionListener(new OnCompletionDispatcher(this, 2));
            player.prepare();
            player.start();
        } catch (IOException | RuntimeException e) {
            player.release();
            throw e;
        }
        playing = true;
    }

    public static void onPlayerCompletion(AudioPlayer audioPlayer, MediaPlayer mediaPlayer) {
        audioPlayer.playing = false;
        mediaPlayer.release();
    }
}
