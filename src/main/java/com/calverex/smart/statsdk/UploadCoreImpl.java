/*
 * Uploads batches of stored log records from the local log store as one JSON array, driven by
 * messages on a shared background looper. init creates the handler and starts a loop that runs
 * every 20 seconds and, while the user is logged in, online and allowed by app state, uploads when
 * at least 20 records are waiting or on the first pass after launch. flush(boolean) posts a
 * request that uploads at once in demo mode, or otherwise only past the same threshold. A
 * successful upload deletes the batch and remembers its event IDs. Repeated failure deletes the
 * batch and reports the dropped tags. init must run before flush has any effect, and release stops
 * the loop.
 */
package com.calverex.smart.statsdk;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.LruCache;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.calverex.sdk.core.PluginManager;
import com.calverex.sdk.user.api.IThingUserAggregationPlugin;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.common.utils.NetworkUtil;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.asynclib.schedulers.ThreadEnv;
import com.calverex.smart.encrypteddb.bean.LogBean;
import com.calverex.smart.encrypteddb.set.LogSetAsyn;
import com.calverex.smart.encrypteddb.set.LogSetSync;
import com.calverex.smart.event.stat.ThingStatSdk;
import com.calverex.smart.event.stat.debug.ThingLogDebugTool;
import com.calverex.smart.statsdk.bean.BigData;
import com.calverex.smart.statsdk.utils.AppStateUtil;
import com.calverex.smart.statsdkapi.api.UploadCore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class UploadCoreImpl implements UploadCore {

    private static final String TAG = "UploadCoreImpl";

    private static final int MSG_FLUSH = 1000;

    private static final int MSG_LOOPER = 1001;

    private static final int PUSH_TIME = 20 * 1000;

    private static final int UPLOAD_SIZE = 20;

    /**
     * Count of consecutive failed uploads, which shrinks the next batch: 0 reads 20 records, 1
     * reads 5/1 = 5, 2 reads 5/2 = 2. It returns to 0 once a batch succeeds or is discarded.
     */
    private static int mUploadFailNum = 0;

    /**
     * Set by init so the first loop pass uploads regardless of how many records are stored. It is
     * cleared by the pass that triggers that upload.
     */
    private static boolean app_launch = false;

    /**
     * A failure while the counter already equals 2 discards the batch instead of counting. Trace:
     * the first failure moves it from 0 to 1, the second from 1 to 2, and the third deletes the
     * records.
     */
    private static final int FAIL_REPEAT_LIMIT = 2;

    /**
     * Null before init and after release. flush and the loop both check it before posting.
     */
    private Handler handler;

    private static int MAX_DATA_LENGTH = 700 * 1024;//700k

    private static final String EVENT_ID = "thing_pzehachdaddylt7m6b5vo0u6gc08dkp4";

    /**
     * Holds the event IDs of uploaded records, up to 100 entries. Later batches skip records whose
     * ID is found here.
     */
    private LruCache<String, String> cache = new LruCache<>(100);

    private UploadCoreImpl() {
    }

    /**
     * All checks must pass. AppStateUtil.canUpload is evaluated last, so its background allowance
     * is only used up when the user, network and plugin checks already succeed.
     */
    private boolean canUploadLog() {
        IThingUserAggregationPlugin userAggregationPlugin = PluginManager.service(IThingUserAggregationPlugin.class);
        if (null == userAggregationPlugin || null == userAggregationPlugin.getUserCoreManager() || !userAggregationPlugin.getUserCoreManager().isLogin() ||
                !NetworkUtil.networkAvailable(AnalysisManager.getContext()) || !AppStateUtil.getInstance().canUpload()) {
            return false;
        }
        return true;
    }

    @Override
    public void flush(boolean demo) {
        // Checked on the caller's thread before posting. The loop path checks again on its own.
        if (!canUploadLog()) {
            return;
        }
        synchronized (UploadCoreImpl.class) {
            if (null != handler) {
                Message message = handler.obtainMessage(MSG_FLUSH, demo);
                handler.sendMessage(message);
            }
        }
    }

    private boolean isDataOversize(String data) {
        return data.length() >= MAX_DATA_LENGTH;
    }

    /**
     * Resets the failure counter and deletes every fetched row, including rows skipped for bad
     * JSON or a cache hit. On success (delete false) it caches event IDs. On discard it sends the
     * collected event tags under "eventIds" as a stats event.
     */
    private void deleteReportOrInvalidData(List<BigData> needReportList, List<LogBean> deleteList, boolean delete) {
        mUploadFailNum = 0;
        Map<String, Object> headerEtTagMap = null;
        List<String> eventTags = null;
        if (delete) {
            headerEtTagMap = new HashMap<>(24);
            eventTags = new ArrayList<>(20);
        }
        for (final BigData bigData : needReportList) {
            String eventId = bigData.getEventID();
            if (!TextUtils.isEmpty(eventId) && cache != null && !delete) {
                cache.put(eventId, eventId);
            }
            if (eventTags != null && !TextUtils.isEmpty(bigData.getEventTag())) {
                eventTags.add(bigData.getEventTag());
            }

        }
        if (delete) {
            headerEtTagMap.put("eventIds", eventTags);
            L.i(TAG, "event is delete because upload fail");
            ThingStatSdk.getInstance().event(EVENT_ID, headerEtTagMap);
        }
        LogSetAsyn.deleteList(deleteList, count -> {

        });
    }

    private void flush() {
        // Holding the class lock keeps this read from overlapping init and release. The result
        // callbacks run later, outside the lock.
        synchronized (UploadCoreImpl.class) {
            ArrayList<LogBean> deleteAllList;
            // Always reads from offset 0, so rows that are not deleted are read again on the next
            // pass.
            deleteAllList = LogSetSync.findByLimit(0, mUploadFailNum > 0 ? 5 / mUploadFailNum : UPLOAD_SIZE);
            final ArrayList<BigData> reportList = new ArrayList<>();
            List<BigData> needReportList = reportList;
            for (LogBean bean : deleteAllList) {
                BigData bigData = null;
                try {
                    bigData = JSON.parseObject(bean.getLog(), BigData.class);
                } catch (JSONException e) {
                }
                if (null == bigData) {
                    continue;
                }
                String eventID = bigData.getEventID();
                // Disallowed events are deleted immediately and never join the upload.
                if (!ThingStatSdk.getInstance().beAllowed(eventID)) {
                    LogSetAsyn.delete(bean, null);
                    continue;
                }
                // A record whose ID is already cached is left out of the upload. It stays in
                // deleteAllList, so it is still deleted when this batch resolves. Records with an
                // empty ID are always sent.
                if (!TextUtils.isEmpty(eventID) && cache != null) {
                    if (TextUtils.isEmpty(cache.get(eventID))) {
                        reportList.add(bigData);
                    }
                    continue;
                }
                reportList.add(bigData);
            }

            // The listener captures reportList and deleteAllList, so each callback acts on exactly
            // this batch.
            final String json = JSON.toJSONString(reportList);
            AnalysisManager.getApiProvider().reportLog(json, new Business.ResultListener<Boolean>() {
                @Override
                public void onFailure(BusinessResponse bizResponse, Boolean aBoolean, String apiName) {
                    L.i(TAG, "=====onFailure : " + bizResponse.errorCode + " upload json size " + json.length());
                    if (mUploadFailNum == FAIL_REPEAT_LIMIT) {
                        deleteReportOrInvalidData(reportList, deleteAllList, true);
                    } else {
                        mUploadFailNum++;
                    }
                }

                @Override
                public void onSuccess(BusinessResponse bizResponse, Boolean aBoolean, String apiName) {
                    deleteReportOrInvalidData(reportList, deleteAllList, false);
                    L.d(TAG, "upload data success =====>" + Thread.currentThread());
                    ThingLogDebugTool.upload2Server(bizResponse, reportList);
                }
            });
        }
    }

    @Override
    public void init() {
        app_launch = true;
        synchronized (UploadCoreImpl.class) {
            // Every message is handled on the shared looper named "UploadEventThread", which
            // serializes the flush and loop handling.
            handler = new Handler(ThreadEnv.getShareLooper("UploadEventThread")) {
                @Override
                public void handleMessage(Message msg) {
                    if (MSG_FLUSH == msg.what) {
                        boolean demo = (boolean) msg.obj;
                        // Demo mode skips the stored-count threshold.
                        if (demo) {
                            flush();
                            return;
                        }
                        LogSetAsyn.findCount(new LogSetAsyn.FindCountFinishListener() {
                            @Override
                            public void onFinish(long count) {
                                if (count >= UPLOAD_SIZE) {
                                    flush();
                                }
                            }
                        });

                    } else if (MSG_LOOPER == msg.what) {
                        if (canUploadLog()) {

                            LogSetAsyn.findCount(new LogSetAsyn.FindCountFinishListener() {
                                @Override
                                public void onFinish(long count) {
                                    if ((app_launch || count >= UPLOAD_SIZE)) {
                                        app_launch = false;
                                        flush();
                                    }
                                }
                            });
                        }
                        // The loop reschedules itself every 20 seconds even when uploads are not
                        // allowed. It keeps going until release nulls the handler. The first pass
                        // runs 5 seconds after init.
                        synchronized (UploadCoreImpl.class) {
                            if (null != handler) {
                                handler.sendEmptyMessageDelayed(MSG_LOOPER, PUSH_TIME);
                            }
                        }
                    }
                }
            };
            handler.sendEmptyMessageDelayed(MSG_LOOPER, 5_000);
        }
    }

    @Override
    public void release() {
        synchronized (UploadCoreImpl.class) {
            if (null != handler) {
                // Clears pending loop and flush messages, so no new pass is scheduled from them.
                handler.removeCallbacksAndMessages(null);
                handler = null;
            }
        }
    }

    public static UploadCore getInstance() {
        return UploadCoreFactory.core;
    }

    /**
     * The static field of this holder interface is created on first access to getInstance, which
     * gives one shared instance.
     */
    public interface UploadCoreFactory {
        UploadCoreImpl core = new UploadCoreImpl();
    }
}
