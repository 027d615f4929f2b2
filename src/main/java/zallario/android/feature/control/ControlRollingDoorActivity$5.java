/*
 * Delayed TimerTask created by sendWithDelay with a data point id and value. Because run executes
 * on the Timer thread, it hands a DpReportRunnable built from itself, dpId and value to
 * runOnUiThread.
 */
package zallario.android.feature.control;

import java.util.TimerTask;

class ControlRollingDoorActivity$5 extends TimerTask {
    public static final int DEFAULT_CODE;
    public final ControlRollingDoorActivity activity;
    public final int dpId;
    public final Object value;

    public ControlRollingDoorActivity$5(ControlRollingDoorActivity activity, int dpId, Object value) {
        this.activity = activity;
        this.dpId = dpId;
        this.value = value;
    }

    @Override
    public final void run() {
        this.activity.runOnUiThread(new DpReportRunnable(this, this.dpId, this.value));
    }

    static {
        DEFAULT_CODE = 0;
    }
}
