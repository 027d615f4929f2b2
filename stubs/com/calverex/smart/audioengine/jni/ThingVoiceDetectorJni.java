/*
 * Stand-in for the audio engine's native voice-activity detector (not here): it hands out handles
 * and keeps, per handle, what it was asked (the initialize parameters, the listener it was started
 * with), so callers can see it. A call on an unknown handle answers -1.
 */
package com.calverex.smart.audioengine.jni;

import com.calverex.smart.audioengine.callback.ThingVoiceDetectorListener;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public class ThingVoiceDetectorJni {
    public static class Detector {
        public int[] params;
        public ThingVoiceDetectorListener listener;
        public boolean started;
    }

    public static final Map<Long, Detector> DETECTORS = new ConcurrentHashMap<>();
    private static final AtomicLong NEXT = new AtomicLong(1);

    public static long create() {
        long handle = NEXT.getAndIncrement();
        DETECTORS.put(handle, new Detector());
        return handle;
    }

    public static int initialize(long handle, int sampleRate, int channels, int encode, int bitsPerSample, int workMode, int frameDuration) {
        Detector d = DETECTORS.get(handle);
        if (d == null) return -1;
        d.params = new int[]{sampleRate, channels, encode, bitsPerSample, workMode, frameDuration};
        return 0;
    }

    public static int start(long handle, ThingVoiceDetectorListener listener) {
        Detector d = DETECTORS.get(handle);
        if (d == null) return -1;
        d.listener = listener;
        d.started = true;
        return 0;
    }

    public static int stop(long handle) {
        Detector d = DETECTORS.get(handle);
        if (d == null) return -1;
        d.started = false;
        return 0;
    }

    public static int destroy(long handle) {
        return DETECTORS.remove(handle) == null ? -1 : 0;
    }
}
