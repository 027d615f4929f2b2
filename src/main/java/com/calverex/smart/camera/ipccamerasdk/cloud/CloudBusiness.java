/*
 * Wraps each cloud-storage endpoint for IPC cameras in one request method. Each method builds an
 * ApiParams from an endpoint name and version, adds post fields, and passes it to the inherited
 * asyncRequest or asyncArrayList with a result class that matches the listener's type. The methods
 * keep no state between calls; they share only the endpoint-name constants. Several endpoints have
 * more than one version (read authority 1.0, 2.0 and 3.0, time range 3.0 and 4.0), and the
 * versions differ in fields and result type.
 */
package com.calverex.smart.camera.ipccamerasdk.cloud;

import params.ApiParamsFiller;

import androidx.annotation.Keep;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.ThingApiParams;
import com.calverex.smart.camera.middleware.cloud.bean.CloudUrlBean;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;

import java.util.ArrayList;

@Keep
public class CloudBusiness extends Business {
    private static final String API_CLOUD_AI_DETECT_CONFIG_GET = "m.ipc.storage.ai.detect.config.query";
    private static final String API_CLOUD_AI_DETECT_EVENT_UPDATE = "m.ipc.storage.ai.detect.event.update";
    private static final String API_CLOUD_AI_DETECT_SWITCH_UPDATE = "m.ipc.storage.ai.detect.switch.update";
    /**
     * These endpoint names are non-final statics, unlike the AI-detect and disk-property names, so
     * a reassignment would change every later request in the process; the code shown here only
     * reads them.
     */
    private static String API_CLOUD_DATA_DELETE = "thing.m.storage.timerange.delete";
    private static String API_CLOUD_DATA_DELETE_DAY = "thing.m.storage.days.delete";
    private static final String API_CLOUD_DISK_PROPERTY_GET = "thing.m.cloud.disk.property.get";
    private static String API_CLOUD_STORAGE_SERVICED = "thing.customer.user.instance.served.get";
    private static String API_CLOUD_STORAGE_URL_GET = "thing.ia.app.domain.query";
    private static String API_GET_MEDIA_PREFIXS = "thing.m.ipc.storage.prefixs.get";
    private static String API_GET_STORAGE_AUTHORITY_GET = "thing.m.ipc.storage.read.authority.get";
    private static String API_GET_STORAGE_TIMELINE = "m.ipc.storage.timeline.get";
    private static String API_GET_STORAGE_TIMERANG = "m.ipc.storage.event.timerange.query";
    private static String API_MEDIA_SECRET_INFO = "thing.m.ipc.storage.secret.get";
    private static String API_MEDIA_SECRET_LIST = "thing.m.ipc.storage.secret.get.list";
    private static String API_MEDIA_STORAGE_COUNT_INFO = "thing.m.ipc.storage.info.day.count";

    /**
     * Both delete methods send the same four fields and differ only in endpoint name. timeGT and
     * timeLT are longs here, while getCloudTimeLine and getTimeRange take them as strings, so
     * callers must supply each method's format.
     */
    public void deleteCloudData(String devId, long timeGT, long timeLT, String appTimeZone, Business.ResultListener<JSONObject> listener) {
        ApiParams apiParams = new ApiParams(API_CLOUD_DATA_DELETE, "1.0");
        // In these filler calls the literal key comes before its value for devId and appTimeZone
        // but after it for timeGT and timeLT; keep this argument order when editing.
        ApiParamsFiller.putStringAndLong(apiParams, "devId", devId, timeGT, "timeGT");
        ApiParamsFiller.putLongAndString(timeLT, apiParams, "timeLT", "appTimeZone", appTimeZone);
        asyncRequest(apiParams, JSONObject.class, listener);
    }

    public void deleteCloudDataByDay(String devId, long timeGT, long timeLT, String appTimeZone, Business.ResultListener<JSONObject> listener) {
        ApiParams apiParams = new ApiParams(API_CLOUD_DATA_DELETE_DAY, "1.0");
        ApiParamsFiller.putStringAndLong(apiParams, "devId", devId, timeGT, "timeGT");
        ApiParamsFiller.putLongAndString(timeLT, apiParams, "timeLT", "appTimeZone", appTimeZone);
        asyncRequest(apiParams, JSONObject.class, listener);
    }

    /**
     * This endpoint, like the disk-property one below, needs only devId, so a single create call
     * builds the whole request.
     */
    public void getAIDetectConfig(String devId, Business.ResultListener<JSONObject> listener) {
        asyncRequest(ApiParamsFiller.create(API_CLOUD_AI_DETECT_CONFIG_GET, "1.0", "devId", devId), JSONObject.class, listener);
    }

    public void getCloudDiskProperty(String devId, Business.ResultListener<JSONObject> listener) {
        asyncRequest(ApiParamsFiller.create(API_CLOUD_DISK_PROPERTY_GET, "1.0", "devId", devId), JSONObject.class, listener);
    }

    /**
     * enableState is sent as the int given, whereas updateAIDetectSwitch maps a boolean to 1 or 0;
     * the success result is parsed as a Boolean.
     */
    public void updateAIDetectEventState(String devId, String aiCode, int enableState, Business.ResultListener<Boolean> listener) {
        ApiParams apiParams = ApiParamsFiller.create(API_CLOUD_AI_DETECT_EVENT_UPDATE, "1.0", "devId", devId);
        kotlin.collections.a_2.x(apiParams, "aiCode", aiCode, enableState, "enableState");
        asyncRequest(apiParams, Boolean.class, listener);
    }

    public void updateAIDetectSwitch(String devId, boolean enable, Business.ResultListener<Boolean> listener) {
        ThingApiParams apiParams = ApiParamsFiller.create(API_CLOUD_AI_DETECT_SWITCH_UPDATE, "1.0", "devId", devId);
        // true is sent as 1 and false as 0 under switchState.
        apiParams.putPostData("switchState", Integer.valueOf(enable ? 1 : 0));
        asyncRequest(apiParams, Boolean.class, listener);
    }

    /**
     * Version 2.0 of the read-authority endpoint is parsed as a list of strings, while 1.0 and 3.0
     * below yield a JSONObject. AuthorityFetchCallback passes the tags string from
     * configCloudDataTags as buckets.
     */
    public void getAuthorityGet(String devId, String buckets, Business.ResultListener<ArrayList<String>> listener) {
        ThingApiParams apiParams = new ApiParams(API_GET_STORAGE_AUTHORITY_GET, "2.0");
        apiParams.putPostData("devId", devId);
        apiParams.putPostData("buckets", buckets);
        asyncArrayList(apiParams, String.class, listener);
    }

    /**
     * Version 1.0 sends no buckets and reports through an IThingResultCallback, which
     * CloudBusiness$ResultCallbackAdapter wraps so that it can go where asyncRequest takes its
     * listener.
     */
    public void getAuthorityGet1(String devId, IThingResultCallback<JSONObject> callback) {
        ThingApiParams apiParams = new ApiParams(API_GET_STORAGE_AUTHORITY_GET, "1.0");
        apiParams.putPostData("devId", devId);
        asyncRequest(apiParams, JSONObject.class, new CloudBusiness$ResultCallbackAdapter(callback));
    }

    public void getAuthorityGetV3(String devId, String buckets, Business.ResultListener<JSONObject> listener) {
        ThingApiParams apiParams = new ApiParams(API_GET_STORAGE_AUTHORITY_GET, "3.0");
        apiParams.putPostData("devId", devId);
        apiParams.putPostData("buckets", buckets);
        asyncRequest(apiParams, JSONObject.class, listener);
    }

    public void getCloudSecret(String devId, Business.ResultListener<JSONObject> listener) {
        ThingApiParams apiParams = new ApiParams(API_MEDIA_SECRET_INFO, "1.0");
        apiParams.putPostData("devId", devId);
        asyncRequest(apiParams, JSONObject.class, listener);
    }

    /**
     * All uuids travel in one string field, and the reply is parsed as a JSON array.
     */
    public void getCloudSecretsByUUID(String uuids, Business.ResultListener<JSONArray> listener) {
        ThingApiParams apiParams = new ApiParams(API_MEDIA_SECRET_LIST, "2.0");
        apiParams.putPostData("uuids", uuids);
        asyncRequest(apiParams, JSONArray.class, listener);
    }

    /**
     * This is the only request here with a fixed field value and no device id; it also marks the
     * session as required.
     */
    public void getCloudStorageUrl(Business.ResultListener<ArrayList<CloudUrlBean>> listener) {
        ThingApiParams apiParams = new ApiParams(API_CLOUD_STORAGE_URL_GET, "1.0");
        apiParams.putPostData("bizCode", "cloud_camera_store");
        apiParams.setSessionRequire(true);
        asyncArrayList(apiParams, CloudUrlBean.class, listener);
    }

    /**
     * The time bounds are passed through as strings, unlike the long bounds of the delete methods.
     */
    public void getCloudTimeLine(String devId, String timeGT, String timeLT, Business.ResultListener<JSONArray> listener) {
        ThingApiParams apiParams = new ApiParams(API_GET_STORAGE_TIMELINE, "2.0");
        apiParams.putPostData("devId", devId);
        apiParams.putPostData("timeGT", timeGT);
        apiParams.putPostData("timeLT", timeLT);
        asyncRequest(apiParams, JSONArray.class, listener);
    }

    public void getMediaPrefixs(String devId, String prefixs, Business.ResultListener<JSONObject> listener) {
        ThingApiParams apiParams = new ApiParams(API_GET_MEDIA_PREFIXS, "1.0");
        apiParams.putPostData("devId", devId);
        apiParams.putPostData("prefixs", prefixs);
        asyncRequest(apiParams, JSONObject.class, listener);
    }

    /**
     * Version 3.0 pages results by offset and limit, with both ints sent as post fields and no AI
     * filter; the overload below uses 4.0 and adds aiCodes.
     */
    public void getTimeRange(String devId, String timeGT, String timeLT, int offset, int limit, Business.ResultListener<JSONObject> listener) {
        ThingApiParams apiParams = new ApiParams(API_GET_STORAGE_TIMERANG, "3.0");
        apiParams.putPostData("devId", devId);
        apiParams.putPostData("timeGT", timeGT);
        apiParams.putPostData("timeLT", timeLT);
        apiParams.putPostData("offset", Integer.valueOf(offset));
        apiParams.putPostData("limit", Integer.valueOf(limit));
        asyncRequest(apiParams, JSONObject.class, listener);
    }

    public void getTimeRange(String devId, String aiCodes, String timeGT, String timeLT, int offset, int limit, Business.ResultListener<JSONObject> listener) {
        ThingApiParams apiParams = new ApiParams(API_GET_STORAGE_TIMERANG, "4.0");
        apiParams.putPostData("devId", devId);
        apiParams.putPostData("aiCodes", aiCodes);
        apiParams.putPostData("timeGT", timeGT);
        apiParams.putPostData("timeLT", timeLT);
        apiParams.putPostData("offset", Integer.valueOf(offset));
        apiParams.putPostData("limit", Integer.valueOf(limit));
        asyncRequest(apiParams, JSONObject.class, listener);
    }

    /**
     * The time zone is sent as a string next to devId, and the reply is parsed as a JSON array.
     */
    public void queryCloudMediaCount(String devId, String timeZone, Business.ResultListener<JSONArray> listener) {
        ThingApiParams apiParams = new ApiParams(API_MEDIA_STORAGE_COUNT_INFO, "1.0");
        apiParams.putPostData("devId", devId);
        apiParams.putPostData("timeZone", timeZone);
        asyncRequest(apiParams, JSONArray.class, listener);
    }

    /**
     * A session is required; clientId and instanceId are sent as given.
     */
    public void queryCloudStorageServiced(String instanceId, String clientId, Business.ResultListener<JSONObject> listener) {
        ThingApiParams apiParams = new ApiParams(API_CLOUD_STORAGE_SERVICED, "1.0");
        apiParams.setSessionRequire(true);
        apiParams.putPostData("clientId", clientId);
        apiParams.putPostData("instanceId", instanceId);
        asyncRequest(apiParams, JSONObject.class, listener);
    }
}
