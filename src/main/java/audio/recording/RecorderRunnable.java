/*
 * Runnable that runs one of two static tasks of AudioRecorder on the recorder it holds, chosen by
 * id.
 */
package audio.recording;

import com.calverex.smart.camera.audiomanager.recorder.AudioRecorder;

public final class RecorderRunnable implements Runnable {
    // id picks which recorder task this instance runs
    public final int id;
    public final AudioRecorder recorder;

    public RecorderRunnable(AudioRecorder audioRecorder, int id) {
        this.id = id;
        this.recorder = audioRecorder;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int kind = this.id;
        // 0 selects the primary task; any other value selects the secondary one.
        if (kind == 0) {
            AudioRecorder.runPrimaryTask(this.recorder);
        } else {
            AudioRecorder.runSecondaryTask(this.recorder);
        }
    }
}
