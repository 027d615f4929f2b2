/*
 * Stand-in for the SDK's API client and, behind it, the cloud's API server: a request is stored in
 * the cloud stand-in's log as "api <name> <version> <post data as JSON>" (CloudStore.log, saved
 * with thing-cloud.json) and answered on the main thread as a success with result true.
 */
package com.calverex.smart.android.network;

import com.alibaba.fastjson.JSON;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.home.sdk.CloudStore;

public class Business {
    public interface ResultListener<T> {
        void onFailure(BusinessResponse bizResponse, T result, String apiName);

        void onSuccess(BusinessResponse bizResponse, T result, String apiName);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public void asyncRequestBoolean(final ThingApiParams params, final ResultListener listener) {
        CloudStore.get().record("api " + params.getApiName() + " " + params.getApiVersion() + " " + JSON.toJSONString(params.getPostData()));
        CloudStore.post(new Runnable() {
            public void run() {
                if (listener != null) listener.onSuccess(new BusinessResponse(true, null, null), Boolean.TRUE, params.getApiName());
            }
        });
    }
}
