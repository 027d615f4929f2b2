/*
 * The beep and vibration of a decoded code, each as the app's "qrcode" preferences say (both on
 * unless turned off); updatePrefs reads them again.
 */
package com.calverex.smart.multimedia.qrcode.api.base

import android.app.Activity
import android.content.Context
import android.media.AudioManager
import android.media.ToneGenerator
import android.os.VibrationEffect
import android.os.Vibrator

class BeepManager(private val activity: Activity) {
    private var beep = true
    private var vibrate = true
    private var toneGenerator: ToneGenerator? = null

    init {
        updatePrefs()
    }

    fun updatePrefs() {
        val prefs = activity.getSharedPreferences("qrcode", Context.MODE_PRIVATE)
        beep = prefs.getBoolean("beep", true)
        vibrate = prefs.getBoolean("vibrate", true)
    }

    fun playBeepSoundAndVibrate() {
        if (beep) (toneGenerator ?: ToneGenerator(AudioManager.STREAM_MUSIC, 80).also { toneGenerator = it })
            .startTone(ToneGenerator.TONE_PROP_BEEP, 150)
        if (vibrate) {
            (activity.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator)
                .vibrate(VibrationEffect.createOneShot(200, VibrationEffect.DEFAULT_AMPLITUDE))
        }
    }
}
