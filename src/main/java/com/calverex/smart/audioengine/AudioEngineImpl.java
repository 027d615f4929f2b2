/*
 * The one audio engine instance of the process, created by ThingAudioEngineManager.getInstance.
 */
package com.calverex.smart.audioengine;

import com.calverex.smart.audioengine.api.ThingAudioEngineInterface;

public class AudioEngineImpl implements ThingAudioEngineInterface {
    public static AudioEngineImpl instance;
}
