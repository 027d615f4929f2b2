/*
 * Receives the outcome of a scene deletion from the SDK and only logs it, logging both success and
 * failure at error level.
 */
package zallario.android.database;

import android.util.Log;

import com.calverex.smart.sdk.api.IResultCallback;

class DeleteSceneCallback implements IResultCallback {
    @Override
    public final void onError(String errorCode, String errorMessage) {
        Log.e("deletescene", "errcode: " + errorCode + ": " + errorMessage);
    }

    @Override
    public final void onSuccess() {
        Log.e("delescene", "success");
    }
}
