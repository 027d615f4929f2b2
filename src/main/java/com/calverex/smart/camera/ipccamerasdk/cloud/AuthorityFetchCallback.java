/*
 * Receives the tags that configCloudDataTags produces and, on success, requests read authority for
 * them through getAuthorityGet, handing the reply to an AuthorityResultListener. On failure it
 * logs and posts an error to the original callback on the main thread. It reaches the camera,
 * device id and callback only through the MediaPrefixListener it wraps.
 */
package com.calverex.smart.camera.ipccamerasdk.cloud;

import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationDelegateCallBack;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;

import runnables.ActivityClickListener;

public final class AuthorityFetchCallback implements OperationDelegateCallBack {

    public final MediaPrefixListener prefixListener;

    public AuthorityFetchCallback(MediaPrefixListener listener) {
        prefixListener = listener;
    }

    /**
     * Turns the int code into a string and attaches a fixed message.
     */
    public static void reportError(IThingResultCallback callback, int errorCode) {
        callback.onError(Integer.toString(errorCode), "configCloudDataTags error");
    }

    @Override
    public void onFailure(int requestId, int errorCode, int errorMessage) {
        ThingCloudCamera$CloudCallbackHolder holder = prefixListener.cameraCallback;
        L.e("ThingCloudCamera", "configCloudDataTags error");
        // The errorMessage int, not errorCode, goes to the runnable that reaches the user
        // callback.
        holder.camera.runOnMainThread(new ActivityClickListener(holder.callback, errorMessage, 1));
    }

    @Override
    public void onSuccess(int requestId, int i, String tags) {
        MediaPrefixListener listener = prefixListener;
        ThingCloudCamera camera = listener.cameraCallback.camera;
        String devId = listener.cameraCallback.devId;
        camera.getCameraBusiness().getAuthorityGet(devId, tags, new AuthorityResultListener(this));
    }
}
