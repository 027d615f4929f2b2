/*
 * Runnable posted to the main thread that hands the cloud camera's stamped time pieces to the
 * caller (kind 3).
 */
package runnables;

import com.calverex.smart.camera.ipccamerasdk.cloud.AuthorityResultListener;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;

import java.util.List;

public final class DeliverRunnable implements Runnable {
    public final IThingResultCallback callback;
    public final List list;
    public final int kind;

    public DeliverRunnable(IThingResultCallback callback, List list, int kind) {
        this.callback = callback;
        this.list = list;
        this.kind = kind;
    }

    @Override
    public void run() {
        AuthorityResultListener.deliverAuthority(callback, list);
    }
}
