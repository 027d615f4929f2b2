/*
 * Runs one movement step for a DeviceCurtainView. Each run moves its currentPosition one unit
 * toward targetPosition and refreshes the view. When the target is reached, or the view's device
 * model or activity is gone, it cancels and clears the view's moveTimer, marks the curtain STOP,
 * optionally reports 0 to finishCallback and, for a move the user started (busy), sends a stop at
 * the target once. All state lives on the view.
 */
package zallario.android.custom;

import android.app.Activity;
import android.util.Log;

import zallario.android.common.Functions;

import java.util.Timer;

public final class CurtainStopRunnable implements Runnable {
    public final DeviceCurtainView view;

    public final boolean decreasing;

    public final int targetPosition;

    public final boolean notifyCallback;

    public CurtainStopRunnable(DeviceCurtainView view, boolean decreasing, int targetPosition, boolean notifyCallback) {
        this.view = view;
        this.decreasing = decreasing;
        this.targetPosition = targetPosition;
        this.notifyCallback = notifyCallback;
    }

    @Override
    public final void run() {
        DeviceCurtainView view = this.view;
        Activity activity;
        // advance one step and stop once the target is reached or the screen is gone
        if ((view.currentPercent += decreasing ? -1 : 1) == targetPosition || view.model == null
                || (activity = view.activity) == null || activity.isDestroyed()
                || view.activity.isFinishing()) {
            // The step is applied before the checks, so a stop caused by a closed screen still
            // moves the position once. Example: going up from 48 toward 50, the first run gives 49
            // and refreshes, and the second gives 50, stops and refreshes.
            Timer timer = view.moveTimer;
            if (timer != null) {
                timer.cancel();
                view.moveTimer = null;
            }
            view.curtainState = DeviceCurtainView.STATE_CURTAIN.STOP;
            if (notifyCallback) {
                Functions.Callback callback = view.finishCallback;
                if (callback != null) {
                    callback.onResult2(0);
                }
            }
            // Only targets that are not multiples of 100 are sent, for example 50 but not 0 or
            // 100. busy is cleared afterwards in every case.
            if (view.busy && targetPosition % 100 != 0) {
                view.busy = Boolean.FALSE;
                Log.e("runOnUIThread", "");
                view.sendCommand(0, targetPosition);
            }
            view.busy = Boolean.FALSE;
            // An early stop, caused by a missing model or activity, ends here without a refresh.
            if (view.currentPercent != targetPosition) {
                return;
            }
        }
        view.redrawCurtain(Boolean.FALSE);
    }
}
