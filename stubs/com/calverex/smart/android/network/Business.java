/*
 * Stand-in for the SDK network layer's Business and, behind it, the cloud's API server. A request
 * is stored in the cloud stand-in's log as "api <name> <version> <post data as JSON>" (CloudStore.log,
 * saved with thing-cloud.json) and answered on the main thread. Boolean requests (the analytics
 * upload) are answered as a success with result true; typed requests by the APIs the plain cloud
 * keeps, from the request's post data (virtual experience device add; a fresh web token for a
 * signed-in user); any other typed API fails with errorCode "API_NOT_FOUND".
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
        record(params);
        CloudStore.post(new Runnable() {
            public void run() {
                if (listener != null) listener.onSuccess(new BusinessResponse(true, null, null), Boolean.TRUE, params.getApiName());
            }
        });
    }

    @SuppressWarnings("unchecked")
    public <T> void asyncRequest(ThingApiParams params, Class<T> type, ResultListener<T> listener) {
        final String api = params.getApiName();
        final BusinessResponse response = new BusinessResponse();
        response.apiName = api;
        Object result = null;
        CloudStore cloud = CloudStore.get();
        record(params);
        if ("m.thing.device.virtual.experiment.add".equals(api)) {
            result = cloud.addVirtualDevice(String.valueOf(params.getPostData().get("productId"))).getDevId();
        } else if ("thing.m.h5.token.get".equals(api) && cloud.user() == null) {
            response.errorCode = "USER_SESSION_INVALID";
            response.errorMsg = "not signed in";
        } else if ("thing.m.h5.token.get".equals(api)) {
            com.alibaba.fastjson.JSONObject token = new com.alibaba.fastjson.JSONObject();
            token.put("token", java.util.UUID.randomUUID().toString());
            result = token;
        } else {
            response.errorCode = "API_NOT_FOUND";
            response.errorMsg = "no such api: " + api;
        }
        response.success = response.errorCode == null;
        final T answer = (T) result;
        CloudStore.post(() -> {
            if (response.success) listener.onSuccess(response, answer, api);
            else listener.onFailure(response, null, api);
        });
    }

    private static void record(ThingApiParams params) {
        CloudStore.get().record("api " + params.getApiName() + " " + params.getApiVersion() + " " + JSON.toJSONString(params.getPostData()));
    }
}
