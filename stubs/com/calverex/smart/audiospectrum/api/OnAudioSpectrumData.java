/*
 * Stand-in for the audio spectrum bizbundle's listener of the playing audio's spectrum.
 */
package com.calverex.smart.audiospectrum.api;

public interface OnAudioSpectrumData {
    void onFftDataCapture(byte[] fftPoints);
}
