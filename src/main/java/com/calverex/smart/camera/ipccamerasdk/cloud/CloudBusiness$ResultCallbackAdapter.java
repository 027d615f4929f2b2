/*
 * Hands a CloudBusiness answer to an IThingResultCallback: the result on success, the error code
 * and message on failure.
 */
package com.calverex.smart.camera.ipccamerasdk.cloud;

import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;

/**
 * Bridges the network layer's result listener to the SDK's result callback. The API name is
 * ignored on both paths, so one adapter can serve any API call.
 */
final class CloudBusiness$ResultCallbackAdapter implements Business.ResultListener<JSONObject> {
    private final IThingResultCallback<JSONObject> callback;

    CloudBusiness$ResultCallbackAdapter(IThingResultCallback<JSONObject> callback) {
        this.callback = callback;
    }

    /**
     * The failure payload is dropped. Only the response's error code and message reach the
     * callback.
     */
    public void onFailure(BusinessResponse response, JSONObject result, String apiName) {
        callback.onError(response.getErrorCode(), response.getErrorMsg());
    }

    /**
     * The parsed JSON body is passed on unchanged, and the response itself is not read.
     */
    public void onSuccess(BusinessResponse response, JSONObject result, String apiName) {
        callback.onSuccess(result);
    }
}
