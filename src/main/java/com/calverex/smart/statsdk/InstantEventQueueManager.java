/*
 * Uploads instant events one at a time. Events from FileCore enter a shared concurrent queue. An
 * upload starts only if none is in flight and canUploadLog passes. Each upload posts a one-element
 * JSON array through StatBusiness. The Business callbacks on this object clear the in-flight flag
 * and send the next queued event. A failed event is written to the normal log database instead.
 */
package com.calverex.smart.statsdk;

import com.alibaba.fastjson.JSON;
import com.calverex.sdk.core.PluginManager;
import com.calverex.sdk.user.api.IThingUserAggregationPlugin;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.common.utils.NetworkUtil;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.encrypteddb.bean.LogBean;
import com.calverex.smart.encrypteddb.set.LogSetAsyn;
import com.calverex.smart.statsdk.bean.BigData;
import com.calverex.smart.statsdk.utils.AppStateUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

public class InstantEventQueueManager implements Business.ResultListener<Boolean> {
    
    private static ConcurrentLinkedQueue<BigData> eventQueue = new ConcurrentLinkedQueue<>();
    
    /**
     * True while a reportInstantEvent request is outstanding; read and written only inside
     * synchronized(this).
     */
    private static boolean processing = false;

    private StatBusiness mBusiness;
    
    /**
     * The event currently being uploaded, kept so onFailure can move it to the database.
     */
    private static BigData mProcessingLog;
    
    private static List<BigData> dataList = new ArrayList<>();

    /**
     * Requires a logged-in user from the user plugin, network access on the AnalysisManager
     * context, and AppStateUtil permission; any missing piece returns false.
     */
    private boolean canUploadLog() {
        IThingUserAggregationPlugin userPlugin = PluginManager.service(IThingUserAggregationPlugin.class);
        return userPlugin != null && userPlugin.getUserCoreManager() != null
                && userPlugin.getUserCoreManager().isLogin()
                && NetworkUtil.networkAvailable(AnalysisManager.getContext())
                && AppStateUtil.getInstance().canUpload();
    }
    
    private void move2NormalEventDB(BigData bigData) {
        LogBean logBean = new LogBean();
        logBean.setCreateId(bigData.getEventID());
        logBean.setT(System.currentTimeMillis());
        logBean.setLog(JSON.toJSONString(bigData));
        // A null listener means the result of this fallback insert is ignored.
        LogSetAsyn.insert(logBean, null);
    }

    private void processEvent() {
        synchronized (this) {
            // Returns without sending when the queue is empty or an upload is already in flight.
            if (eventQueue.isEmpty() || processing) {
                return;
            }
            processing = true;
            mProcessingLog = eventQueue.poll();
            dataList.clear();
            dataList.add(mProcessingLog);
            // The payload is a JSON array holding only the polled event.
            mBusiness.reportInstantEvent(JSON.toJSONString(dataList), this);
        }
    }

    @Override
    public void onSuccess(BusinessResponse businessResponse, Boolean aBoolean, String s) {
        L.d("InstantEventQueueManager", "=====post instant event success " + JSON.toJSONString(mProcessingLog));
        synchronized (this) {
            dataList.clear();
            processing = false;
            if (!eventQueue.isEmpty()) {
                // Draining continues from the callbacks without rechecking canUploadLog.
                processEvent();
            }
        }
    }

    @Override
    public void onFailure(BusinessResponse businessResponse, Boolean aBoolean, String s) {
        L.d("InstantEventQueueManager", "=====post instant event onFailure ");
        synchronized (this) {
            // The failed event leaves the queue for good and is stored through LogSetAsyn like a
            // regular event.
            move2NormalEventDB(mProcessingLog);
            mProcessingLog = null;
            dataList.clear();
            processing = false;
            if (!eventQueue.isEmpty()) {
                processEvent();
            }
        }
    }

    public static InstantEventQueueManager getInstance() {
        return InstantEventQueueManager.InstanceHolder.INSTANCE;
    }

    public void queueEvent(BigData bigData) {
        boolean shouldProcess;
        synchronized (this) {
            eventQueue.add(bigData);
            // If upload is not possible now, the event stays queued until a later queueEvent or
            // callback drains it.
            shouldProcess = !processing && canUploadLog();
        }
        if (shouldProcess) {
            processEvent();
        }
    }

    public static final class InstanceHolder {
        private static final InstantEventQueueManager INSTANCE = new InstantEventQueueManager();

        private InstanceHolder() {
        }
    }

    private InstantEventQueueManager() {
        mBusiness = new StatBusiness();
    }
}
