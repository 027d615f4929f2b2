/*
 * Delays starting or stopping a MatterWorker until the Runnable executes. classId 0 calls
 * startWork and any other value calls stopWork on the stored worker.
 */
package matter;

import com.calverex.sdk.matterlib.MatterWorker;

public final class MatterRunnable implements Runnable {
    public final int classId;
    public final MatterWorker matter;

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.classId) {
            case 0:
                MatterWorker.startWork(this.matter);
                return;
            default:
                MatterWorker.stopWork(this.matter);
                return;
        }
    }

    public MatterRunnable(MatterWorker matterWorker, int i) {
        this.classId = i;
        this.matter = matterWorker;
    }
}
