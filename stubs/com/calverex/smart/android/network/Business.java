/*
 * Stand-in for the SDK network layer's Business and, behind it, the cloud's API server. A request
 * is stored in the cloud stand-in's log as "api <name> <version> <post data as JSON>" (CloudStore.log,
 * saved with thing-cloud.json); asynchronous answers come on the main thread. Boolean requests (the
 * analytics upload) are answered as a success with result true; other requests by the APIs the
 * plain cloud keeps, from the request's post data (virtual experience device add; a fresh web token
 * for a signed-in user); any other API fails with errorCode "API_NOT_FOUND", naming the API.
 */
package com.calverex.smart.android.network;

import com.alibaba.fastjson.JSON;
import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.home.sdk.CloudStore;

import java.util.Map;

public class Business {
    public interface ResultListener<T> {
        void onFailure(BusinessResponse bizResponse, T result, String apiName);

        void onSuccess(BusinessResponse bizResponse, T result, String apiName);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public void asyncRequestBoolean(final ThingApiParams params, final ResultListener listener) {
        record(params.getApiName(), params.getApiVersion(), params.getPostData());
        CloudStore.post(new Runnable() {
            public void run() {
                if (listener != null) listener.onSuccess(new BusinessResponse(true, null, null), Boolean.TRUE, params.getApiName());
            }
        });
    }

    public <T> void asyncRequest(ApiParams params, Class<T> type, ResultListener<T> listener) {
        asyncRequest(params.apiName, params.apiVersion, params.postData, listener);
    }

    @SuppressWarnings("unchecked")
    public <T> void asyncRequest(final String apiName, String apiVersion, Map<String, Object> params, final ResultListener<T> listener) {
        final BusinessResponse response = syncRequest(apiName, apiVersion, params);
        CloudStore.post(() -> {
            if (response.isSuccess()) listener.onSuccess(response, (T) response.getBizResult(), apiName);
            else listener.onFailure(response, null, apiName);
        });
    }

    public BusinessResponse syncRequest(String api, String apiVersion, Map<String, Object> params) {
        CloudStore cloud = CloudStore.get();
        record(api, apiVersion, params);
        if ("m.thing.device.virtual.experiment.add".equals(api)) {
            return new BusinessResponse(true, null, null, cloud.addVirtualDevice(String.valueOf(params.get("productId"))).getDevId());
        } else if ("thing.m.h5.token.get".equals(api) && cloud.user() == null) {
            return new BusinessResponse(false, "USER_SESSION_INVALID", "not signed in", null);
        } else if ("thing.m.h5.token.get".equals(api)) {
            com.alibaba.fastjson.JSONObject token = new com.alibaba.fastjson.JSONObject();
            token.put("token", java.util.UUID.randomUUID().toString());
            return new BusinessResponse(true, null, null, token);
        }
        return new BusinessResponse(false, "API_NOT_FOUND", "no such api: " + api + " " + apiVersion, null);
    }

    private static void record(String api, String apiVersion, Map<String, Object> postData) {
        CloudStore.get().record("api " + api + " " + apiVersion + " " + JSON.toJSONString(postData));
    }
}
