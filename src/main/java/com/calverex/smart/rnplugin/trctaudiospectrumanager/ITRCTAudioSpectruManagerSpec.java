/*
 * The audio spectrum module's methods for the panel's JavaScript, and its spectrum event.
 */
package com.calverex.smart.rnplugin.trctaudiospectrumanager;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReadableMap;

public interface ITRCTAudioSpectruManagerSpec {
    void audioPlay(String audioFilePath, Callback error, Callback completion);

    void audioPause();

    void audioResume();

    void audioStop();

    void getLocalMediaLibrary(Callback callback, Callback error);

    void onSpectruData(ReadableMap data);
}
