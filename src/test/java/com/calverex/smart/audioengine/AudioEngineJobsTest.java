/*
 * Checks VoiceDetectorImpl against the audio mode and the native detector it drives through
 * ThingVoiceDetectorJni. create switches the AudioManager to communication mode, and destroy puts
 * back the mode that was set before. Between these, initialize and start pass their values and the
 * listener to the detector that nativeHandle names in DETECTORS. The test then reads that
 * detector's fields to check them.
 */
package com.calverex.smart.audioengine;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.media.AudioManager;
import com.calverex.smart.audioengine.callback.ThingVoiceDetectorListener;
import com.calverex.smart.audioengine.jni.ThingVoiceDetectorJni;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The voice-activity detector: audio mode, and the native detector it drives. */
@RunWith(RobolectricTestRunner.class)
public class AudioEngineJobsTest {
    @Test
    public void voiceDetectorRunsInCommunicationModeAndRestoresIt() {
        Application app = RuntimeEnvironment.getApplication();
        // The engine manager is given the Application before any detector call.
        ThingAudioEngineManager.init(app);
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        VoiceDetectorImpl vad = new VoiceDetectorImpl();
        ThingVoiceDetectorListener listener = new ThingVoiceDetectorListener() {};

        // Each call returns 0 on success.
        assertEquals(0, vad.create());
        assertEquals(AudioManager.MODE_IN_COMMUNICATION, audio.getMode());
        assertEquals(0, vad.initialize(16000, 1, 16, 2));
        assertEquals(0, vad.start(listener));
        ThingVoiceDetectorJni.Detector detector = ThingVoiceDetectorJni.DETECTORS.get(vad.nativeHandle);
        // Six values reach the detector: the four passed to initialize, with 0 placed after the
        // second and 600 added at the end.
        assertArrayEquals(new int[]{16000, 1, 0, 16, 2, 600}, detector.params);
        assertTrue(detector.started && detector.listener == listener);

        assertEquals(0, vad.destroy());
        assertEquals(AudioManager.MODE_NORMAL, audio.getMode());
        // After destroy the handle is gone, and start returns -1.
        assertEquals(-1, vad.start(listener));
    }

    @Test
    public void aSecondCreateStillRestoresTheModeFromBeforeTheFirst() {
        Application app = RuntimeEnvironment.getApplication();
        ThingAudioEngineManager.init(app);
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        // Sets NORMAL first so that it is the mode expected back.
        audio.setMode(AudioManager.MODE_NORMAL);
        VoiceDetectorImpl vad = new VoiceDetectorImpl();

        assertEquals(0, vad.create());
        // A second create, made while the mode is already IN_COMMUNICATION, must not overwrite the
        // remembered mode. If it did, destroy would put back IN_COMMUNICATION instead of NORMAL.
        assertEquals(0, vad.create());
        assertEquals(0, vad.destroy());
        assertEquals(AudioManager.MODE_NORMAL, audio.getMode());
    }
}
