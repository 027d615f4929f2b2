/*
 * Wraps one step in a BleTaskRunner's task life cycle as a Runnable. classId 0 runs the task, 1
 * cancels it, and any other value finishes it. Each instance always performs the same step on the
 * same runner.
 */
package bluetooth;

import com.calverex.sdk.bluetooth.BleTaskRunner;

public final class BluetoothTaskRunnable implements Runnable {
    public final int classId;
    public final BleTaskRunner target;

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.classId) {
            case 0:
                BleTaskRunner.runTask(this.target);
                return;
            case 1:
                BleTaskRunner.cancelTask(this.target);
                return;
            default:
                BleTaskRunner.finishTask(this.target);
                return;
        }
    }

    public BluetoothTaskRunnable(BleTaskRunner bleTaskRunner, int i) {
        this.classId = i;
        this.target = bleTaskRunner;
    }
}
