/*
 * Listener a started voice-activity detector is handed.
 */
package com.calverex.smart.audioengine.callback;

public interface ThingVoiceDetectorListener {
}
