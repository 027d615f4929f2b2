/*
 * Stand-in for the audio spectrum bizbundle's player of one audio file with its spectrum.
 */
package com.calverex.smart.audiospectrum.api;

public interface IAudioSpectrumInstance {
    void setListener(OnAudioSpectrumData data, OnAudioPlayFailing failing, OnAudioPlayCompletion completion);

    void play() throws IllegalAccessException;

    void pause() throws IllegalAccessException;

    void resume() throws IllegalAccessException;

    void stop() throws IllegalAccessException;

    void release();

    String getPath();
}
