/*
 * Stand-in for the camera SDK's phone-microphone recorder (no microphone here): it "records" a PCM
 * file, handing it in 640-byte chunks to the camera listener's onAudioRecordReceived on its own
 * thread. startRecord runs RecorderRunnable kind 0 (the read loop), stopRecord kind 1 (release).
 */
package com.calverex.smart.camera.audiomanager.recorder;

import android.util.Log;

import com.calverex.smart.camera.api.ThingCameraListener;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import audio.recording.RecorderRunnable;

/**
 * One worker thread runs both tasks in order, so stop's shutdown waits behind the read loop;
 * stopRecord clears recording to end that loop, which also clears it at end of file or on a read
 * error.
 */
public class AudioRecorder {
    private final String pcmFile;
    private final int sampleHz;
    private final ThingCameraListener listener;
    private final ExecutorService thread = Executors.newSingleThreadExecutor();
    private volatile boolean recording;

    public AudioRecorder(String pcmFile, int sampleHz, ThingCameraListener listener) {
        this.pcmFile = pcmFile;
        this.sampleHz = sampleHz;
        this.listener = listener;
    }

    public void startRecord() {
        recording = true;
        thread.execute(new RecorderRunnable(this, 0));
    }

    public void stopRecord() {
        recording = false;
        thread.execute(new RecorderRunnable(this, 1));
    }

    public boolean isRecording() {
        return recording;
    }

    public static void runPrimaryTask(AudioRecorder recorder) {
        byte[] chunk = new byte[640];
        try (InputStream in = new FileInputStream(recorder.pcmFile)) {
            int n;
            while (recorder.recording && (n = in.read(chunk)) > 0) {
                ByteBuffer buffer = ByteBuffer.allocateDirect(n);
                buffer.put(chunk, 0, n).flip();
                recorder.listener.onAudioRecordReceived(buffer, recorder.sampleHz, n);
            }
        } catch (IOException e) {
            Log.e("AudioRecorder", "cannot read " + recorder.pcmFile, e);
        }
        recorder.recording = false;
    }

    public static void runSecondaryTask(AudioRecorder recorder) {
        recorder.thread.shutdown();
    }
}
