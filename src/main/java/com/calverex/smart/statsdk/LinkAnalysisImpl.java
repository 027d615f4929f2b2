/*
 * Tracks linked events that span several calls on one target. start creates a LinkBigData entry
 * keyed by the target's id in an LRU cache. track appends timestamped step maps and optional data
 * maps to it. end removes the entry and passes its attributes to an interceptor. The event is then
 * flushed through FileCore. All three methods lock the instance, so steps for one target are
 * applied in call order.
 */
package com.calverex.smart.statsdk;

import android.util.LruCache;

import androidx.annotation.Keep;

import com.calverex.smart.android.common.utils.MD5Util;
import com.calverex.smart.encrypteddb.set.LogSetAsyn;
import com.calverex.smart.event.stat.debug.ThingLogDebugTool;
import com.calverex.smart.statsdk.bean.BigData;
import com.calverex.smart.statsdk.bean.LinkBigData;
import com.calverex.smart.statsdk.intercept.DefaultLinkInterceptor;
import com.calverex.smart.statsdkapi.api.LinkAnalysis;
import com.calverex.smart.statsdkapi.intercept.ILinkInterceptor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Keep
class LinkAnalysisImpl implements LinkAnalysis {
    private static final String TAG = "LinkAnalysisImpl";

    /**
     * Holds at most 200 open links. LruCache silently evicts the least recently used entry, after
     * which track and end for that target do nothing.
     */
    private LruCache<String, BigData> mLinkMap = new LruCache<String,BigData>(200);

    private final static String KEY_APM = "list";
    private final static String KEY_BEGIN_TIME = "beginTime";
    private final static String KEY_DATA = "data";
    private final static String KEY_END_TIME = "endTime";
    private final static String KEY_TIMESTAMP = "timestamp";

    private static final Long DEFAULT_TIME_OUT = 120L;

    private Long currentTimeStamp = 0L;

    private ILinkInterceptor mLinkInterceptor;

    @Override
    public String getEventId(Object object) {
        // A String target is used directly as the id, so equal strings share one link.
        if (object instanceof String) {
            return (String) object;
        }else {
            // Other targets are identified by class name and hashCode, hashed with
            // MD5Util.md5AsBase64. Two objects of the same class with equal hashCode map to the
            // same link.
            String hashStr =  object.getClass().getName()+'@'+Integer.toHexString(object.hashCode());
            return MD5Util.md5AsBase64(hashStr);
        }
    }

    @Override
    public void start(String event,Map<String, Object> map, Map<String, Object> dataMap, Object target, Long timeout) {
        synchronized (this) {
            if (target == null) {
                return;
            }
            if (map == null) {
                map = new HashMap<>();
            }
            // The caller's map is modified: a millisecond timestamp is put into it, so passing the
            // same map to several steps overwrites one timestamp.
            map.put(KEY_TIMESTAMP,System.currentTimeMillis());
            String eventId = getEventId(target);
            BigData bigData = new LinkBigData();
            bigData.setEvent(event);
            bigData.setTimestamp(String.valueOf(System.currentTimeMillis()));
            if (timeout != null) {
                ((LinkBigData) bigData).timeout = timeout;
            }
            bigData.setEventID(eventId);
            bigData.setAttributes(new HashMap<String, Object>());
            List<Map<String, Object>> apmList = new ArrayList<>();
            apmList.add(map);
            // attributes["list"] holds the step maps in call order, starting with this one.
            // attributes["data"] holds only the non-empty data maps.
            bigData.getAttributes().put(KEY_APM,apmList);
            List<Map<String, Object>> dataList = new ArrayList<>();
            if (dataMap != null && dataMap.size()>0) {
                dataList.add(dataMap);
            }
            bigData.getAttributes().put(KEY_DATA,dataList);
            // Calling start again for the same target replaces the existing link and discards its
            // steps.
            mLinkMap.put(eventId, bigData);
        }
    }

    @Override
    public void track(Map<String, Object> map, Map<String, Object> dataMap, Object target) {
        synchronized (this) {
            if (target == null) {
                return;
            }
            if (map == null) {
                map = new HashMap<>();
            }
            map.put(KEY_TIMESTAMP,System.currentTimeMillis());
            String eventId = getEventId(target);
            BigData bigData = mLinkMap.get(eventId);
            // Without a prior start (or after eviction or end), the step is dropped.
            if (bigData != null) {
                List<Map<String, Object>> apmList = (List<Map<String, Object>>) bigData.getAttributes().get(KEY_APM);
                apmList.add(map);
                if (dataMap != null && dataMap.size()>0) {
                    List<Map<String, Object>> dataList = (List<Map<String, Object>>) bigData.getAttributes().get(KEY_DATA);
                    dataList.add(dataMap);
                }
                mLinkMap.put(eventId, bigData);
            }
        }
    }

    @Override
    public void end(Map<String, Object> map, Map<String, Object> dataMap, Object target, ILinkInterceptor linkInterceptor) {
        synchronized (this) {
            if (target == null) {
                return;
            }
            if (map == null) {
                map = new HashMap<>();
            }
            map.put(KEY_TIMESTAMP,System.currentTimeMillis());

            String eventId = getEventId(target);
            // Removing the entry first means a second end for the same target finds nothing and
            // flushes nothing.
            final BigData bigData = mLinkMap.remove(eventId);
            if (bigData != null) {

                List<Map<String, Object>> apmList = (List<Map<String, Object>>) bigData.getAttributes().get(KEY_APM);
                apmList.add(map);
                // The event's timestamp is overwritten with the end time; the start time survives
                // only in the first step map.
                bigData.setTimestamp(String.valueOf(System.currentTimeMillis()));

                if (dataMap != null && dataMap.size()>0) {
                    List<Map<String, Object>> dataList = (List<Map<String, Object>>) bigData.getAttributes().get(KEY_DATA);
                    dataList.add(dataMap);
                }

                // With no interceptor passed, the DefaultLinkInterceptor created in the
                // constructor sees the attributes before they are written.
                if (linkInterceptor == null) {
                    mLinkInterceptor.onInterceptor(bigData.getAttributes());
                } else {
                    linkInterceptor.onInterceptor(bigData.getAttributes());
                }

                FileCore.getInstance().flush(bigData, new LogSetAsyn.InsertFinishListener() {
                    @Override
                    public void onFinish(long r) {
                        // A debug record is written with whatever insert result flush reports.
                        ThingLogDebugTool.insert2Db(r, bigData);
                    }
                });
            }
        }
    }

    private LinkAnalysisImpl() {
        mLinkInterceptor = new DefaultLinkInterceptor();
    }

    public interface LinkAnalysisFactory {
        /**
         * Interface fields are implicitly static final, so this single instance is created when
         * the interface is first initialized.
         */
        LinkAnalysisImpl analysis = new LinkAnalysisImpl();
    }

    public static LinkAnalysis getInstance() {
        return LinkAnalysisImpl.LinkAnalysisFactory.analysis;
    }
}
