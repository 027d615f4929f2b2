/*
 * The audio engine instance that ThingAudioEngineManager.getInstance hands out.
 */
package com.calverex.smart.audioengine.api;

public interface ThingAudioEngineInterface {
}
