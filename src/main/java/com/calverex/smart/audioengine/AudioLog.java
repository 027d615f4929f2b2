/*
 * The audio engine's log: the ILog set on ThingAudioEngineManager's Builder, or android.util.Log
 * when none is set.
 */
package com.calverex.smart.audioengine;

import android.util.Log;

import com.calverex.smart.audioengine.toolkit.api.ILog;

public class AudioLog {
    private static final AudioLog INSTANCE = new AudioLog();

    public static AudioLog getInstance() {
        return INSTANCE;
    }

    public void i(String tag, String msg) {
        ILog log = ThingAudioEngineManager.Builder().getILog();
        if (log != null) log.i(tag, msg); else Log.i(tag, msg);
    }

    public void e(String tag, String msg) {
        ILog log = ThingAudioEngineManager.Builder().getILog();
        if (log != null) log.e(tag, msg); else Log.e(tag, msg);
    }
}
