/*
 * Stand-in for the audio spectrum bizbundle's failure listener (what, extra as a media player gives).
 */
package com.calverex.smart.audiospectrum.api;

public interface OnAudioPlayFailing {
    boolean onError(int errorCode, int extra);
}
