/*
 * Wraps one native voice-activity detector handle, where 0 means none exists. `create()` must run
 * first: it switches the device audio mode to communication and allocates the handle.
 * `initialize`, `start` and `stop` forward to the native side and return -1 without a handle.
 * `destroy()` frees the handle and restores the audio mode that `create()` saved.
 */
package com.calverex.smart.audioengine;

import android.content.Context;
import android.media.AudioManager;

import com.calverex.smart.audioengine.api.ThingVoiceDetectorInterface;
import com.calverex.smart.audioengine.callback.ThingVoiceDetectorListener;
import com.calverex.smart.audioengine.jni.ThingVoiceDetectorJni;

import java.util.concurrent.locks.ReentrantLock;

public class VoiceDetectorImpl implements ThingVoiceDetectorInterface {
    public static VoiceDetectorImpl instance;

    /**
     * Captured once at construction, so `ThingAudioEngineManager.init(Context)` must run before
     * this object is built. If it is null, the audio mode is never touched.
     */
    public final Context context = ThingAudioEngineManager.context;
    public long nativeHandle = 0L;
    /**
     * Fair lock guarding creation and destruction of `nativeHandle`.
     */
    public ReentrantLock lock = new ReentrantLock(true);

    public int savedAudioMode = AudioManager.MODE_NORMAL;
    private boolean audioModeSaved = false;

    @Override
    public int create() {
        AudioLog.getInstance().i("ThingVoiceDetectorImpl", "create VAD engine .this =" + this + " Context=" + context+ " =============");
        if (context != null) {
            AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            // Saved so `destroy()` can put the device back into its previous mode.
            if (!audioModeSaved) {
                savedAudioMode = audioManager.getMode();
                audioModeSaved = true;
            }
            AudioLog.getInstance().i("ThingVoiceDetectorImpl", "set audio mode. Context:" + context);
            AudioLog.getInstance().i("ThingVoiceDetectorImpl", "set audio mode communication...");
            audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        }

        lock.lock();

        // Calling `create()` again stops and frees any earlier handle, so only one native detector
        // is held at a time.
        if (nativeHandle != 0L) {
            ThingVoiceDetectorJni.stop(nativeHandle);
            ThingVoiceDetectorJni.destroy(nativeHandle);
            nativeHandle = 0L;
        }

        nativeHandle = ThingVoiceDetectorJni.create();
        // A zero from the native create call means creation failed. The audio mode already set
        // above is not rolled back here.
        if (nativeHandle == 0L) {
            lock.unlock();
            return -1;
        }

        AudioLog.getInstance().i("ThingVoiceDetectorImpl", "create VAD engine .this =" + this + " nativeHandle=" + nativeHandle + " =============");

        lock.unlock();

        return 0;
    }

    @Override
    public int initialize(int sampleRate, int channels, int bitsPerSample, int workMode) {
        AudioLog.getInstance().i("ThingVoiceDetectorImpl", "initialize sampleRate:" + sampleRate + " channels:" + channels + ". this =" + this + " nativeHandle=" + nativeHandle);

        if (nativeHandle != 0L) {
            // 默认不编码，帧时长为600
            return ThingVoiceDetectorJni.initialize(nativeHandle, sampleRate, channels, 0, bitsPerSample, workMode, 600);
        }

        return -1;
    }

    @Override
    public int initialize(int sampleRate, int channels, int encode_in, int bitsPerSample, int workMode, int frameDuration) {
        AudioLog.getInstance().i("ThingVoiceDetectorImpl", " initialize sampleRate:" + sampleRate + " codec:" + encode_in + " channels:" + channels + ". this =" + this + " nativeHandle=" + nativeHandle);

        if (nativeHandle != 0L) {
            return ThingVoiceDetectorJni.initialize(nativeHandle, sampleRate, channels, encode_in, bitsPerSample, workMode, frameDuration);
        }

        return -1;
    }

    @Override
    public int destroy() {
        AudioLog.getInstance().i("ThingVoiceDetectorImpl", " destroy .this = " + this + " nativeHandle=" + nativeHandle);

        int result = -1;

        lock.lock();

        // With no handle, the result stays -1, but the audio mode is still restored below.
        if (nativeHandle != 0L) {
            result = ThingVoiceDetectorJni.destroy(nativeHandle);
            nativeHandle = 0L;
        }

        lock.unlock();

        if (context != null) {
            AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);

            // Restores the mode saved by the first `create()` since the last `destroy()`, or
            // `MODE_NORMAL` if `create()` never read one.
            audioManager.setMode(savedAudioMode);
            audioModeSaved = false;
        }

        return result;
    }

    @Override
    public int start(ThingVoiceDetectorListener voiceActivityListener) {
        AudioLog.getInstance().i("ThingVoiceDetectorImpl", " start .this = " + this + " nativeHandle=" + nativeHandle);

        if (nativeHandle != 0L) {
            return ThingVoiceDetectorJni.start(nativeHandle, voiceActivityListener);
        }
        return -1;
    }

    @Override
    public int stop() {
        AudioLog.getInstance().i("ThingVoiceDetectorImpl", " stop .this = " + this + " nativeHandle=" + nativeHandle);

        if (nativeHandle != 0L) {
            return ThingVoiceDetectorJni.stop(nativeHandle);
        }
        return -1;
    }
}
