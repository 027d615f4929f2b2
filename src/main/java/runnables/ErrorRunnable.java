/*
 * Runnable posted to the main thread that reports a failed cloud request of the cloud camera's
 * time-piece query to its callback: kind 10 the read authority, 11 the media prefixes.
 */
package runnables;

import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.camera.ipccamerasdk.cloud.AuthorityResultListener;
import com.calverex.smart.camera.ipccamerasdk.cloud.MediaPrefixListener;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;

public final class ErrorRunnable implements Runnable {
    public final BusinessResponse response;
    public final IThingResultCallback callback;
    public final int kind;

    public ErrorRunnable(BusinessResponse response, IThingResultCallback callback, int kind) {
        this.response = response;
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 10) {
            AuthorityResultListener.reportAuthorityError(response, callback);
        } else {
            MediaPrefixListener.reportPrefixError(response, callback);
        }
    }
}
