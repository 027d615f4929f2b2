/*
 * Runs one movement step for a DeviceCurtainView. Each run moves its currentPosition one unit
 * toward targetPosition and refreshes the view. When the target is reached, or the view's device
 * model or activity is gone, it cancels and clears the view's timer, marks the curtain STOP,
 * optionally reports 0 to the callback and may send the target position once. All state lives on
 * the outer view, reached through task.this$0.
 */
package zallario.android.custom;

import android.app.Activity;
import android.util.Log;

import zallario.android.common.Functions;

import java.util.Timer;

public final class CurtainStopRunnable implements Runnable {
    public final DeviceCurtainView$7 curtainTask;

    public final boolean decreasing;

    public final int targetPosition;

    public final boolean notifyCallback;

    public CurtainStopRunnable(DeviceCurtainView$7 curtainTask, boolean decreasing, int targetPosition, boolean notifyCallback) {
        this.curtainTask = curtainTask;
        this.decreasing = decreasing;
        this.targetPosition = targetPosition;
        this.notifyCallback = notifyCallback;
    }

    @Override
    public final void run() {
        DeviceCurtainView$7 task = curtainTask;
        DeviceCurtainView view = task.this$0;
        Activity activity;
        // advance one step and stop once the target is reached or the screen is gone
        if ((view.currentPosition += decreasing ? -1 : 1) == targetPosition || view.deviceModel == null
                || (activity = view.activity) == null || activity.isDestroyed()
                || task.this$0.activity.isFinishing()) {
            // The step is applied before the checks, so a stop caused by a closed screen still
            // moves the position once. Example: going up from 48 toward 50, the first run gives 49
            // and refreshes, and the second gives 50, stops and refreshes.
            Timer timer = task.this$0.timer;
            if (timer != null) {
                timer.cancel();
                DeviceCurtainView stoppedView = task.this$0;
                stoppedView.timer = null;
                stoppedView.isRunning = Boolean.FALSE;
            }
            DeviceCurtainView curtainView = task.this$0;
            curtainView.state = DeviceCurtainView.STATE_CURTAIN.STOP;
            if (notifyCallback) {
                Functions.Callback callback = curtainView.callback;
                if (callback != null) {
                    callback.onResult(0);
                }
            }
            // Only targets that are not multiples of 100 are sent, for example 50 but not 0 or
            // 100. needSync is cleared afterwards in every case.
            if (task.this$0.needSync && targetPosition % 100 != 0) {
                task.this$0.needSync = Boolean.FALSE;
                Log.e("runOnUIThread", "");
                task.this$0.sendPosition(0, targetPosition);
            }
            DeviceCurtainView finishedView = task.this$0;
            finishedView.needSync = Boolean.FALSE;
            // An early stop, caused by a missing model or activity, ends here without a refresh.
            if (finishedView.currentPosition != targetPosition) {
                return;
            }
        }
        task.this$0.refreshView(Boolean.FALSE);
    }
}
