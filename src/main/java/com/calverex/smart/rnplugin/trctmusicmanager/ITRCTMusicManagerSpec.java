/*
 * The music module's methods for the panel's JavaScript, and its colour event.
 */
package com.calverex.smart.rnplugin.trctmusicmanager;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReadableMap;

/**
 * The JavaScript calls mostly take a success and an error callback; audioRgbChange sends the
 * colour event.
 */
public interface ITRCTMusicManagerSpec {
    void getMusicList(Callback onSuccess, Callback onError);

    void playMusic(ReadableMap item, Callback onSuccess, Callback onError);

    void pauseMusic(Callback onSuccess, Callback onError);

    void resumeMusic(Callback onSuccess, Callback onError);

    void stopMusic(Callback onSuccess, Callback onError);

    void startVoice(Callback onSuccess, Callback onError);

    void stopVoice(Callback onSuccess, Callback onError);

    /**
     * Sets the level a frame must reach before it yields a colour.
     */
    void musicThreshold(ReadableMap thresholdMap);

    void customOperation(Callback onSuccess, Callback onError);

    /**
     * Carries the values IMusicRgbListener receives for each frame.
     */
    void audioRgbChange(ReadableMap params);
}
