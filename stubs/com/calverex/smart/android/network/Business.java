/*
 * Stand-in for the SDK network layer's Business and, behind it, the cloud's API server. A request
 * is stored in the cloud stand-in's log as "api <name> <version> <post data as JSON>" (CloudStore.log,
 * saved with thing-cloud.json); asynchronous answers come on the main thread, as the SDK does.
 * Boolean requests (the analytics upload) are answered as a success with result true. Other
 * requests are answered by the APIs the plain cloud keeps, from the request's post data:
 * - virtual experience device add: a virtual device in the current home;
 * - web token: a fresh token for a signed-in user, else USER_SESSION_INVALID;
 * - camera cloud storage, from CloudStore.ipcStorage (per device: "events" with startTime and
 *   endTime in seconds, "secret"): the timeline and event time-range queries list the stored events
 *   inside [timeGT, timeLT] (the latter paged by offset/limit as {"datas", "totalCount"}), the
 *   time-range and day deletes remove them, the secret query returns the stored secret, the media
 *   prefix and read-authority queries the stored "prefixs" object and "authority" list.
 * Any other API fails with errorCode "API_NOT_FOUND", naming the API.
 */
package com.calverex.smart.android.network;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.network.business.BusinessResult;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.home.sdk.CloudStore;

import java.util.ArrayList;
import java.util.Iterator;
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

    public <T> void asyncRequest(ThingApiParams params, Class<T> type, ResultListener<T> listener) {
        BusinessResponse response = syncRequest(params.getApiName(), params.getApiVersion(), params.getPostData());
        T result = response.isSuccess() ? JSON.parseObject(JSON.toJSONString(response.getBizResult()), type) : null;
        answer(response, result, params.getApiName(), listener);
    }

    protected <T> void asyncArrayList(ThingApiParams params, Class<T> type, ResultListener<ArrayList<T>> listener) {
        BusinessResponse response = syncRequest(params.getApiName(), params.getApiVersion(), params.getPostData());
        ArrayList<T> result = response.isSuccess() ? new ArrayList<>(JSON.parseArray(JSON.toJSONString(response.getBizResult()), type)) : null;
        answer(response, result, params.getApiName(), listener);
    }

    @SuppressWarnings("unchecked")
    public <T> void asyncRequest(String apiName, String apiVersion, Map<String, Object> params, ResultListener<T> listener) {
        BusinessResponse response = syncRequest(apiName, apiVersion, params);
        answer(response, (T) response.getBizResult(), apiName, listener);
    }

    protected <T> BusinessResult<T> syncRequest(ThingApiParams params, Class<T> type) {
        BusinessResponse response = syncRequest(params.getApiName(), params.getApiVersion(), params.getPostData());
        return new BusinessResult<>(response, response.isSuccess() ? JSON.parseObject(JSON.toJSONString(response.getBizResult()), type) : null);
    }

    public BusinessResponse syncRequest(String api, String apiVersion, Map<String, Object> post) {
        CloudStore cloud = CloudStore.get();
        record(api, apiVersion, post);
        if ("m.thing.device.virtual.experiment.add".equals(api)) {
            return new BusinessResponse(true, null, null, cloud.addVirtualDevice(String.valueOf(post.get("productId"))).getDevId());
        } else if ("thing.m.h5.token.get".equals(api) && cloud.user() == null) {
            return new BusinessResponse(false, "USER_SESSION_INVALID", "not signed in", null);
        } else if ("thing.m.h5.token.get".equals(api)) {
            JSONObject token = new JSONObject();
            token.put("token", java.util.UUID.randomUUID().toString());
            return new BusinessResponse(true, null, null, token);
        }
        Object answer = api.contains("storage") ? storage(cloud, api, post) : null;
        return answer != null ? new BusinessResponse(true, null, null, answer)
                : new BusinessResponse(false, "API_NOT_FOUND", "no such api: " + api + " " + apiVersion, null);
    }

    /** The camera cloud-storage APIs: the answer to one request, or null when the api is not served. */
    private static Object storage(CloudStore store, String api, Map<String, Object> post) {
        JSONObject storage = store.ipcStorage.get(String.valueOf(post.get("devId")));
        JSONArray events = storage == null || storage.getJSONArray("events") == null ? new JSONArray() : storage.getJSONArray("events");
        long gt = num(post, "timeGT", Long.MIN_VALUE), lt = num(post, "timeLT", Long.MAX_VALUE);
        JSONArray inRange = new JSONArray();
        for (Object o : events) {
            JSONObject e = (JSONObject) o;
            if (e.getLongValue("startTime") >= gt && e.getLongValue("endTime") <= lt) {
                inRange.add(e);
            }
        }
        switch (api) {
            case "m.ipc.storage.timeline.get":
                return inRange;
            case "m.ipc.storage.event.timerange.query": {
                int offset = (int) num(post, "offset", 0), limit = (int) num(post, "limit", inRange.size());
                JSONObject page = new JSONObject();
                page.put("datas", new JSONArray(inRange.subList(Math.min(offset, inRange.size()), Math.min(offset + limit, inRange.size()))));
                page.put("totalCount", inRange.size());
                return page;
            }
            case "thing.m.storage.timerange.delete":
            case "thing.m.storage.days.delete": {
                Iterator<Object> it = events.iterator();
                int removed = 0;
                while (it.hasNext()) {
                    if (inRange.contains(it.next())) {
                        it.remove();
                        removed++;
                    }
                }
                store.save();
                JSONObject done = new JSONObject();
                done.put("deleted", removed);
                return done;
            }
            case "thing.m.ipc.storage.secret.get":
                return storage == null ? null : storage.getJSONObject("secret");
            case "thing.m.ipc.storage.prefixs.get":
                return storage == null ? null : storage.getJSONObject("prefixs");
            case "thing.m.ipc.storage.read.authority.get":
                return storage == null ? null : storage.getJSONArray("authority");
            default:
                return null;
        }
    }

    private static long num(Map<String, Object> post, String key, long empty) {
        Object v = post.get(key);
        return v == null || String.valueOf(v).isEmpty() ? empty : Long.parseLong(String.valueOf(v));
    }

    private static <T> void answer(BusinessResponse response, T result, String api, ResultListener<T> listener) {
        CloudStore.post(() -> {
            if (response.isSuccess()) listener.onSuccess(response, result, api);
            else listener.onFailure(response, null, api);
        });
    }

    private static void record(String api, String apiVersion, Map<String, Object> postData) {
        CloudStore.get().record("api " + api + " " + apiVersion + " " + JSON.toJSONString(postData));
    }

    /** Releases the business; answers still pending are delivered as usual. */
    public void onDestroy() {
    }
}
