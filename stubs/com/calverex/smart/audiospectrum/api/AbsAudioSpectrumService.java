/*
 * Stand-in for the audio spectrum bizbundle's service (found in the service registry under this
 * class name): makes the player of an audio file.
 */
package com.calverex.smart.audiospectrum.api;

import android.content.Context;

public abstract class AbsAudioSpectrumService {
    public abstract IAudioSpectrumInstance create(Context context, String path);
}
