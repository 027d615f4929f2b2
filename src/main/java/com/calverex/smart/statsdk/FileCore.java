/*
 * Routes statistic events either to the local log database or to the instant upload queue. Every
 * entry point first checks the event tag with ThingStatSdk. Tags marked as instant go to
 * InstantEventQueueManager. Other events are serialized with fastjson into a LogBean and inserted
 * asynchronously (LogSetAsyn) or synchronously (LogSetSync). Temporary events go to a separate
 * store grouped by repeatKey. When a group reaches its limit, its rows are deleted, and their
 * attributes go to an ITemporaryCallBack, whose returned maps are recorded through
 * EventAnalysisImpl.
 */
package com.calverex.smart.statsdk;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.calverex.smart.asynclib.schedulers.ThreadEnv;
import com.calverex.smart.encrypteddb.bean.LogBean;
import com.calverex.smart.encrypteddb.set.LogSetAsyn;
import com.calverex.smart.encrypteddb.set.LogSetSync;
import com.calverex.smart.encrypteddb.set.TemporaryLogSetAsyn;
import com.calverex.smart.encrypteddb.set.TemporaryLogSetSync;
import com.calverex.smart.event.stat.ThingStatSdk;
import com.calverex.smart.event.stat.debug.ThingLogDebugTool;
import com.calverex.smart.sdk.api.ITemporaryCallBack;
import com.calverex.smart.statsdk.bean.BigData;
import com.calverex.smart.statsdk.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Writes statistic events to the log database.
 *
 */
public class FileCore {
    
    private static final String TAG = "FileCore";
    
    /**
     * Inside calls, asynchronous write
     *
     * @param bigData               data
     * @param insertFinishListener  Write the callback of the completion
     */
    public void flush(BigData bigData, LogSetAsyn.InsertFinishListener insertFinishListener) {
        // When beAllowed rejects the tag nothing is written, and insertFinishListener is never
        // called.
        if (!ThingStatSdk.getInstance().beAllowed(bigData.getEventTag())) {
            return;
        }

        // Instant-tagged events never reach the database from here, and the listener is not called
        // for them either.
        if (ThingStatSdk.getInstance().isInstantEvent(bigData.getEventTag())) {
            InstantEventQueueManager.getInstance().queueEvent(bigData);
            return;
        }

        // Serialization happens on the computation thread, not the caller's, so changes the caller
        // makes to bigData after this call returns can still end up in the stored log.
        ThreadEnv.computation().execute(new Runnable() {
            @Override
            public void run() {
                String log = JSON.toJSONString(bigData);
                LogUtils.d(TAG, "writer event  ==> " + log);
                LogBean logBean = new LogBean();
                logBean.setCreateId(bigData.getEventID());
                // setT gets the time of the write in milliseconds, not the timestamp carried
                // inside bigData.
                logBean.setT(System.currentTimeMillis());
                logBean.setLog(log);
                LogSetAsyn.insert(logBean, insertFinishListener);
            }
        });
    }

    /**
     * Synchronous write.
     *
     * @param bigData data
     * @return the insert result, -2 if the event is not allowed, -1 if it was queued as an instant event.
     */
    public long flushSync(BigData bigData) {
        if (!ThingStatSdk.getInstance().beAllowed(bigData.getEventTag())) {
            return -2;
        }

        if (ThingStatSdk.getInstance().isInstantEvent(bigData.getEventTag())) {
            InstantEventQueueManager.getInstance().queueEvent(bigData);
            return -1;
        }

        // Builds the same LogBean as flush, but on the calling thread, so the caller gets the
        // LogSetSync.insert result directly.
        String log = JSON.toJSONString(bigData);
        LogUtils.d(TAG, "writer event  ==> " + log);
        LogBean logBean = new LogBean();
        logBean.setCreateId(bigData.getEventID());
        logBean.setT(System.currentTimeMillis());
        logBean.setLog(log);
        return LogSetSync.insert(logBean);
    }

    /**
     * Temporary event, one event, multiple statistics
     *
     * @param bigData   data
     * @param eventId   eventId
     * @param repeatKey key grouping the repeated records
     * @param limit     limit count
     * @param callBack  callback that turns the collected attributes into events
     */
    public void temporaryFlush(BigData bigData, final String eventId, final String repeatKey, int limit, final ITemporaryCallBack callBack) {
        if (!ThingStatSdk.getInstance().beAllowed(bigData.getEventTag())) {
            return;
        }

        if (ThingStatSdk.getInstance().isInstantEvent(bigData.getEventTag())) {
            InstantEventQueueManager.getInstance().queueEvent(bigData);
            return;
        }
        ThreadEnv.computation().execute(new Runnable() {
            @Override
            public void run() {
                // The class lock makes insert, count and conversion one step across worker
                // threads, so two inserts cannot both see the limit reached and convert the same
                // group twice; temporaryToEventAsync and direct temporaryToEvent calls do not take
                // this lock.
                synchronized (FileCore.class) {
                    String log = JSON.toJSONString(bigData);
                    LogUtils.d(TAG, "writer temporary event  ==> " + log);
                    LogBean logBean = new LogBean();
                    logBean.setCreateId(bigData.getEventID());
                    logBean.setT(System.currentTimeMillis());
                    logBean.setLog(log);
                    logBean.setRepeatKey(repeatKey);
                    long r = TemporaryLogSetSync.insert(logBean);
                    // Example with limit 3: the third successful insert for a key counts 3, which
                    // triggers conversion and deletes the group, so the next insert counts 1
                    // again; with limit 0 every successful insert converts.
                    if (r != -1) {
                        long count = TemporaryLogSetSync.findCountByRepeatKey(repeatKey);
                        if (count >= limit)
                            temporaryToEvent(eventId, repeatKey, callBack);
                    }
                    ThingLogDebugTool.insert2Db(r, bigData);
                }
            }
        });
    }


    /**
     * Converts one repeatKey group synchronously: deletes its rows, collects each row's
     * attributes, and records every map the callback returns as an event under eventId.
     */
    public void temporaryToEvent(String eventId, String repeatKey, ITemporaryCallBack callBack) {
        if (!ThingStatSdk.getInstance().beAllowed(eventId)) {
            return;
        }
        // Rows are removed before parsing, so they are gone even if parsing fails or callBack is
        // null.
        List<LogBean> logBeans = TemporaryLogSetSync.deleteByRepeatKey(repeatKey);
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        for (LogBean logBean : logBeans) {
            try {
                // Rows whose log is not valid BigData JSON are skipped, so the list may be shorter
                // than the number of rows deleted.
                BigData bigData = JSON.parseObject(logBean.getLog(), BigData.class);
                list.add(bigData.getAttributes());
            } catch (JSONException ignored) {
            }
        }
        if (callBack != null) {
            List<Map<String, Object>> maps = callBack.onHandler(eventId, repeatKey, list);
            if (maps != null) {
                for (Map<String, Object> map : maps) {
                    EventAnalysisImpl.getInstance().eventStat(eventId, map);
                }
            }
        }
    }

    public void temporaryToEventAsync(final String eventId, final String repeatKey, final ITemporaryCallBack callBack) {
        if (!ThingStatSdk.getInstance().beAllowed(eventId)) {
            return;
        }

        // Same conversion as temporaryToEvent, but the delete runs through TemporaryLogSetAsyn,
        // and the rest happens in its finish callback.
        TemporaryLogSetAsyn.deleteRepeatKey(repeatKey, new TemporaryLogSetAsyn.DeleteByRepeatKeyFinishListener() {
            @Override
            public void onFinish(List<LogBean> logBeans) {
                List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
                for (LogBean logBean : logBeans) {
                    try {
                        BigData bigData = JSON.parseObject(logBean.getLog(), BigData.class);
                        list.add(bigData.getAttributes());
                    } catch (JSONException ignored) {
                    }
                }
                if (callBack != null) {
                    List<Map<String, Object>> maps = callBack.onHandler(eventId, repeatKey, list);
                    if (maps != null) {
                        for (Map<String, Object> map : maps) {
                            EventAnalysisImpl.getInstance().eventStat(eventId, map);
                        }
                    }
                }
            }
        });
    }

    private FileCore() {
    }

    /**
     * The holder class creates the single instance only on the first getInstance call.
     */
    public static FileCore getInstance() {
        return FileCore.InstanceHolder.INSTANCE;
    }

    public static final class InstanceHolder {
        private static final FileCore INSTANCE = new FileCore();

        private InstanceHolder() {
        }
    }
}
