/*
 * Starts the chain that turns a media-prefix reply into stamped time pieces, and it holds the
 * camera callback holder and the prefix list that later steps read. On success it passes the reply
 * JSON as text to configCloudDataTags, with an AuthorityFetchCallback that wraps this listener. On
 * failure it logs and posts an error to the holder's callback on the main thread.
 */
package com.calverex.smart.camera.ipccamerasdk.cloud;

import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;

import java.util.List;

import runnables.ErrorRunnable;

public final class MediaPrefixListener implements Business.ResultListener {
    public final ThingCloudCamera$CloudCallbackHolder cameraCallback;
    /**
     * This list is shared with AuthorityResultListener, which changes its items in place and then
     * delivers the same list object.
     */
    public final List prefixes;

    public MediaPrefixListener(ThingCloudCamera$CloudCallbackHolder callbackHolder, List prefixs) {
        this.cameraCallback = callbackHolder;
        this.prefixes = prefixs;
    }

    public static void reportPrefixError(BusinessResponse response, IThingResultCallback callback) {
        callback.onError(response != null ? response.getErrorCode() : "-1301", "getMediaPrefixs error");
    }

    public void handleFailure(BusinessResponse businessResponse) {
        L.e("ThingCloudCamera", "getMediaPrefixs error");
        ThingCloudCamera$CloudCallbackHolder callbackHolder = this.cameraCallback;
        callbackHolder.camera.runOnMainThread(new ErrorRunnable(businessResponse, callbackHolder.callback, 11));
    }

    @Override // com.calverex.smart.android.network.Business.ResultListener
    public void onFailure(BusinessResponse businessResponse, Object result, String s) {
        handleFailure(businessResponse);
    }

    @Override // com.calverex.smart.android.network.Business.ResultListener
    public void onSuccess(BusinessResponse businessResponse, Object result, String s) {
        // The parsed object is turned back into a string because configCloudDataTags takes text.
        JSONObject json = (JSONObject) result;
        this.cameraCallback.camera.configCloudDataTags(json.toString(), new AuthorityFetchCallback(this));
    }
}
