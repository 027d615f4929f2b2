/*
 * Stand-in for the audio spectrum bizbundle's player (no audio output here): it reads the audio
 * file (16-bit PCM, after a WAV header if there is one) on a worker thread, 512 samples a frame,
 * and hands each frame's spectrum (32 DFT magnitudes, 0-127) to the spectrum listener; the end of
 * the file is told to the completion listener on the main thread. A file that cannot be read
 * fails with error 1 (a media player's unknown error). Pause holds the frames, stop ends them.
 */
package com.calverex.smart.audiospectrum.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.BufferedInputStream;

public class AudioSpectrumService extends AbsAudioSpectrumService {
    @Override
    public IAudioSpectrumInstance create(Context context, String path) {
        return new Player(path);
    }

    static class Player implements IAudioSpectrumInstance {
        private final String path;
        private final Handler main = new Handler(Looper.getMainLooper());
        private OnAudioSpectrumData data;
        private OnAudioPlayFailing failing;
        private OnAudioPlayCompletion completion;
        private volatile boolean paused, stopped;

        Player(String path) {
            this.path = path;
        }

        public void setListener(OnAudioSpectrumData data, OnAudioPlayFailing failing, OnAudioPlayCompletion completion) {
            this.data = data;
            this.failing = failing;
            this.completion = completion;
        }

        static byte[] spectrum(short[] samples) {
            byte[] bins = new byte[32];
            for (int k = 0; k < bins.length; k++) {
                double re = 0, im = 0;
                for (int n = 0; n < samples.length; n++) {
                    double a = 2 * Math.PI * k * n / samples.length;
                    re += samples[n] * Math.cos(a);
                    im -= samples[n] * Math.sin(a);
                }
                bins[k] = (byte) Math.min(127, Math.hypot(re, im) / samples.length / 64);
            }
            return bins;
        }

        public void play() {
            new Thread(() -> {
                try (InputStream in = new BufferedInputStream(new FileInputStream(path))) {
                    in.mark(4);
                    byte[] riff = new byte[4];
                    if (in.read(riff) == 4 && "RIFF".equals(new String(riff, "US-ASCII"))) in.skip(40);
                    else in.reset();
                    byte[] frame = new byte[1024];
                    int n;
                    while (!stopped && (n = in.read(frame)) > 0) {
                        while (paused && !stopped) Thread.sleep(10);
                        short[] samples = new short[n / 2];
                        for (int i = 0; i < samples.length; i++) samples[i] = (short) ((frame[2 * i] & 0xff) | (frame[2 * i + 1] << 8));
                        if (samples.length > 0 && data != null) data.onFftDataCapture(spectrum(samples));
                    }
                    if (!stopped && completion != null) main.post(completion::onCompletion);
                } catch (IOException e) {
                    if (failing != null) main.post(() -> failing.onError(1, 0));
                } catch (InterruptedException ignored) {
                }
            }, "AudioSpectrum").start();
        }

        public void pause() {
            paused = true;
        }

        public void resume() {
            paused = false;
        }

        public void stop() {
            stopped = true;
        }

        public void release() {
            stopped = true;
        }

        public String getPath() {
            return path;
        }
    }
}
