/*
 * Stand-in for the SDK stencil's ring tone player (its tones are not here): it keeps which tone
 * rings, and vibrates with the given pattern when asked to; stopMedia ends both.
 */
package com.calverex.stencil.component.media;

import android.content.Context;
import android.os.VibrationEffect;
import android.os.Vibrator;

public class MediaUtils {
    public static volatile PlayMediaEnum ringing;

    public static void playMedia(Context context, boolean loop, boolean vibrate, long[] pattern, boolean sound, PlayMediaEnum media) {
        ringing = media;
        if (vibrate) {
            Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            vibrator.vibrate(VibrationEffect.createWaveform(pattern, loop ? 0 : -1));
        }
    }

    public static void stopMedia(Context context) {
        ringing = null;
        ((Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE)).cancel();
    }
}
