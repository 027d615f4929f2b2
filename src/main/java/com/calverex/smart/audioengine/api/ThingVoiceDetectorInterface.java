/*
 * A voice-activity detector: create, initialize, start and stop it, then destroy it. Each call
 * returns 0 on success and -1 when there is no detector.
 */
package com.calverex.smart.audioengine.api;

import com.calverex.smart.audioengine.callback.ThingVoiceDetectorListener;

public interface ThingVoiceDetectorInterface {
    int create();

    int initialize(int sampleRate, int channels, int bitsPerSample, int workMode);

    int initialize(int sampleRate, int channels, int encode_in, int bitsPerSample, int workMode, int frameDuration);

    int destroy();

    int start(ThingVoiceDetectorListener voiceActivityListener);

    int stop();
}
