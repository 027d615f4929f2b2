/*
 * TimerTask that, when run, sends the activity's pendingValue through sendControl.
 */
package zallario.android.feature.control;

import java.util.TimerTask;

class ControlRollingDoorActivity$1$1 extends TimerTask {
    public ControlRollingDoorActivity activity;

    @Override
    public final void run() {
        this.activity.sendControl(this.activity.pendingValue);
    }
}
