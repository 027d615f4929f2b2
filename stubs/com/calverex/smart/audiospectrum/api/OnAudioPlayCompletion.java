/*
 * Stand-in for the audio spectrum bizbundle's end-of-play listener.
 */
package com.calverex.smart.audiospectrum.api;

public interface OnAudioPlayCompletion {
    void onCompletion();
}
