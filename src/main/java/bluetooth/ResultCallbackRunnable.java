/*
 * Carries one result notification as a Runnable, passing the stored IResultCallback to the
 * executing code. classId 0 and 1 go to BleCallbackDispatcher's dispatchResult and
 * dispatchPendingResult; any other value goes to the Matter result notifier.
 */
package bluetooth;

import com.calverex.sdk.bluetooth.BleCallbackDispatcher;
import com.calverex.sdk.matter.control.ThingMatterController;
import com.calverex.smart.sdk.api.IResultCallback;

public final class ResultCallbackRunnable implements Runnable {
    public final int classId;
    public final IResultCallback callback;

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.classId) {
            case 0:
                BleCallbackDispatcher.dispatchResult(this.callback);
                return;
            case 1:
                BleCallbackDispatcher.dispatchPendingResult(this.callback);
                return;
            default:
                ThingMatterController.ResultNotifier.notifyResult(this.callback);
                return;
        }
    }

    /**
     * The callback is captured here, so every run of one instance notifies the same callback.
     */
    public ResultCallbackRunnable(IResultCallback iResultCallback, int i) {
        this.classId = i;
        this.callback = iResultCallback;
    }
}
