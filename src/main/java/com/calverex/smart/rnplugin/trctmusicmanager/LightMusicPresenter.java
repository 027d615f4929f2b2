/*
 * Turns music or the microphone into a light's colour. Music is a song of the phone's library
 * played by the audio spectrum service; the microphone is read by an AudioRecord. Each frame's
 * spectrum gives the colour: the low bands red, the middle green, the high blue; white is their
 * least, brightness their most. A frame below the threshold (0-1 of full level) gives no colour.
 */
package com.calverex.smart.rnplugin.trctmusicmanager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.audiospectrum.api.AbsAudioSpectrumService;
import com.calverex.smart.audiospectrum.api.IAudioSpectrumInstance;
import com.calverex.smart.audiospectrum.api.LocalMusicHelper;
import com.calverex.smart.audiospectrum.api.bean.Song;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;

import java.util.List;

/**
 * Music and microphone share onSpectrum, so both feed the listener the same kind of colour frame.
 */
public class LightMusicPresenter {
    private final Context context;
    private final IMusicRgbListener listener;
    /**
     * Filled by getMusicList or by selectMusic; a position given to selectMusic indexes this list.
     */
    private List<Song> songs;
    /**
     * At most one playing instance; selectMusic releases the old one before it creates a new one.
     */
    private IAudioSpectrumInstance music;
    /**
     * Volatile, because the reading thread polls it to learn when it must stop.
     */
    private volatile AudioRecord voice;
    /**
     * Volatile, because the audio threads read it while JavaScript sets it.
     */
    private volatile double threshold;
    /**
     * The frame counter passed to the listener; it is reset to 0 when a song ends.
     */
    private int index;

    public LightMusicPresenter(Context context, IMusicRgbListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Takes the peak of the 7-bit magnitudes from `from` up to `to` (capped at the array's end)
     * and doubles it, giving 0-254; for example, a peak of 100 gives 200.
     */
    private static int band(byte[] fft, int from, int to) {
        int max = 0;
        for (int i = from; i < to && i < fft.length; i++) max = Math.max(max, fft[i] & 0x7f);
        return max * 2;
    }

    /**
     * 32 DFT magnitudes (0-127) of the first n samples, as the spectrum service gives for music.
     */
    static byte[] spectrum(short[] samples, int n) {
        // At 16 kHz and 512 samples, bin k is k × 31.25 Hz, so the 32 bins span 0 to about 969 Hz;
        // a shorter read makes the bins wider.
        byte[] bins = new byte[32];
        for (int k = 0; k < bins.length; k++) {
            double re = 0, im = 0;
            for (int i = 0; i < n; i++) {
                re += samples[i] * Math.cos(2 * Math.PI * k * i / n);
                im -= samples[i] * Math.sin(2 * Math.PI * k * i / n);
            }
            // Scales by n and then by 64 and caps the result at 127; for example, a constant 8192
            // gives a bin-0 value of 8192 / 64 = 128, which is capped to 127.
            bins[k] = (byte) Math.min(127, Math.hypot(re, im) / n / 64);
        }
        return bins;
    }

    void onSpectrum(byte[] fft) {
        int level = band(fft, 0, fft.length);
        // Maps 0-254 onto 0-100; for example, a level of 77 gives 7700 / 254 = 30.
        int dB = level * 100 / 254;
        int r = 0, g = 0, b = 0;
        // With a threshold of 0.3, a frame needs a dB value of 30 (a level of 77); a quieter frame
        // reports all colours as 0 but still reports its dB value.
        if (dB >= threshold * 100) {
            r = band(fft, 0, 4);
            g = band(fft, 4, 12);
            b = band(fft, 12, fft.length);
        }
        // White is the least of red, green and blue, and brightness is the greatest; for example,
        // (200, 80, 120) gives 80 and 200.
        listener.onMusicRgbChange(r, g, b, Math.min(r, Math.min(g, b)), Math.max(r, Math.max(g, b)), dB, index++);
    }

    /**
     * Reloads the library on every call, so that later positions match the list JavaScript last
     * received.
     */
    public void getMusicList(Callback result) {
        songs = LocalMusicHelper.INSTANCE.getList(context);
        WritableArray list = Arguments.createArray();
        for (Song song : songs) {
            WritableMap item = Arguments.createMap();
            item.putString("title", song.getName());
            item.putString("singer", song.getSinger());
            item.putString("time", song.getTime());
            list.pushMap(item);
        }
        result.invoke(list);
    }

    public void selectMusic(int position, Callback onSuccess, Callback onError) {
        // Lets selectMusic work even if getMusicList was never called.
        if (songs == null) songs = LocalMusicHelper.INSTANCE.getList(context);
        AbsAudioSpectrumService service = MicroContext.findServiceByInterface(AbsAudioSpectrumService.class.getName());
        if (service == null || position < 0 || position >= songs.size()) {
            onError.invoke();
            return;
        }
        // Frees the previous song before the new one, so only one instance feeds onSpectrum.
        release();
        music = service.create(context, songs.get(position).getPath());
        // Spectrum frames go to onSpectrum; the error handler returns false; the completion
        // handler resets the frame counter.
        music.setListener(this::onSpectrum, (what, extra) -> false, () -> index = 0);
        try {
            music.play();
            onSuccess.invoke();
        } catch (IllegalAccessException e) {
            onError.invoke();
        }
    }

    /**
     * With no song loaded this still reports success.
     */
    public void pause(Callback onSuccess, Callback onError) {
        try {
            if (music != null) music.pause();
            onSuccess.invoke();
        } catch (IllegalAccessException e) {
            onError.invoke();
        }
    }

    public void resumeMusic(Callback onSuccess, Callback onError) {
        try {
            if (music != null) music.resume();
            onSuccess.invoke();
        } catch (IllegalAccessException e) {
            onError.invoke();
        }
    }

    public void stopMusic(Callback onSuccess, Callback onError) {
        try {
            if (music != null) music.stop();
            onSuccess.invoke();
        } catch (IllegalAccessException e) {
            onError.invoke();
        }
    }

    /**
     * The microphone at 16 kHz, read in frames of 512 samples on its own thread until stopVoice.
     */
    @SuppressLint("MissingPermission")
    public void startVoice(Callback onSuccess) {
        // Ends any earlier recording, so that only one reading thread stays live.
        stopVoice(null);
        // At least 1024 bytes; a negative error result from getMinBufferSize also becomes 1024.
        int size = Math.max(AudioRecord.getMinBufferSize(16000, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT), 1024);
        AudioRecord record = new AudioRecord(MediaRecorder.AudioSource.MIC, 16000, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, size);
        voice = record;
        record.startRecording();
        new Thread(() -> {
            short[] frame = new short[512];
            // The loop ends once stopVoice clears voice or a new startVoice replaces it, because
            // either one breaks the identity check.
            while (voice == record) {
                int n = record.read(frame, 0, frame.length);
                if (n > 0) onSpectrum(spectrum(frame, n));
            }
            // The reading thread, not the caller, releases the record after it leaves the loop.
            record.release();
        }, "LightMusicVoice").start();
        if (onSuccess != null) onSuccess.invoke();
    }

    /**
     * Clears voice before stopping the record, so the reading thread sees the change and exits the
     * loop.
     */
    public void stopVoice(Callback onSuccess) {
        AudioRecord record = voice;
        voice = null;
        if (record != null) record.stop();
        if (onSuccess != null) onSuccess.invoke();
    }

    public void setThreshold(double threshold) {
        this.threshold = threshold;
    }

    /**
     * Also clears the field, so pause, resume and stop become no-ops that still report success.
     */
    private void release() {
        if (music != null) music.release();
        music = null;
    }

    /**
     * Stops both sources; either one may already be idle.
     */
    public void onDestroy() {
        release();
        stopVoice(null);
    }
}
