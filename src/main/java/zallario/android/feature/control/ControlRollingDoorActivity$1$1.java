/*
 * TimerTask that, when run, sends the activity's pendingValue through sendControl, reaching the
 * activity via its outer instance.
 */
package zallario.android.feature.control;

import java.util.TimerTask;

class ControlRollingDoorActivity$1$1 extends TimerTask {
    public ControlRollingDoorActivity$1 outer;

    @Override
    public final void run() {
        this.outer.activity.sendControl(this.outer.activity.pendingValue);
    }
}
