/*
 * Runnable posted to the main thread that reports a failed step of the cloud camera's time-piece
 * query to its callback; kind 1 is configCloudDataTags failing with the given code.
 */
package runnables;

import com.calverex.smart.camera.ipccamerasdk.cloud.AuthorityFetchCallback;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;

public final class ActivityClickListener implements Runnable {
    public final IThingResultCallback callback;
    public final int code;
    public final int kind;

    public ActivityClickListener(IThingResultCallback callback, int code, int kind) {
        this.callback = callback;
        this.code = code;
        this.kind = kind;
    }

    @Override
    public void run() {
        AuthorityFetchCallback.reportError(callback, code);
    }
}
