/*
 * Turns report calls into BigData records and hands them to FileCore for storage, notifying
 * ThingLogDebugTool with the record id once written. Each record gets an event id, a tag, a level,
 * the current time in milliseconds as a string, attributes (an empty map when null) and an info
 * map of phone data plus the app start session id. Writes are asynchronous through a finish
 * listener unless a caller asks for the synchronous path. One shared instance is held by the
 * nested EventAnalysisFactory interface and reached through getInstance.
 */
package com.calverex.smart.statsdk;

import androidx.annotation.Keep;

import com.calverex.smart.encrypteddb.set.LogSetAsyn;
import com.calverex.smart.event.stat.debug.ThingLogDebugTool;
import com.calverex.smart.statsdk.bean.BigData;
import com.calverex.smart.statsdk.utils.StartSessionTool;
import com.calverex.smart.statsdk.utils.ThingUUID;
import com.calverex.smart.statsdkapi.api.EventAnalysis;

import java.util.HashMap;
import java.util.Map;

/**
 * StatService work with attributes
 */
@Keep
class EventAnalysisImpl implements EventAnalysis {

    @Override
    public void event(String event, String level, boolean needIo, Map<String, Object> attributes) {
        event(event, level, needIo, attributes, null,false);
    }

    @Override
    public void eventWithInfos(Map<String, String> speciInfos, Map<String, Object> attributes,
                               Map<String, Object> infos) {
        // speciInfos must be non-null and supplies the record's id, tag and event under the keys
        // "eventID", "eventTag" and "event"; a missing key leaves that field null.
        if (attributes == null) {
            attributes = new HashMap(12);
        }

        final BigData bigData = new BigData();
        bigData.setEventID(speciInfos.get("eventID"));
        bigData.setEventTag(speciInfos.get("eventTag"));
        bigData.setEvent(speciInfos.get("event"));

        bigData.setTimestamp(String.valueOf(System.currentTimeMillis()));

        bigData.setAttributes(attributes);

        if (infos == null) {
            infos = PhoneInfo.getInfo(false);
            infos.put("sessionID", StartSessionTool.getInstance().getAppStartId());

            bigData.setInfos(infos);
        } else {
            // A caller-supplied infos map is modified in place: phone data overwrites entries with
            // the same key, then sessionID is added.
            Map<String,Object> infoMap = PhoneInfo.getInfo(false);
            for (Map.Entry<String, Object> entry : infoMap.entrySet()) {
                infos.put(entry.getKey(), entry.getValue());
            }
            infos.put("sessionID", StartSessionTool.getInstance().getAppStartId());

            bigData.setInfos(infos);
        }

        FileCore.getInstance().flush(bigData, new LogSetAsyn.InsertFinishListener() {
            @Override
            public void onFinish(long id) {
                ThingLogDebugTool.insert2Db(id,bigData);
            }
        });

    }

    @Override
    public void reportCrashEvent(String event, String code, String crash, Map<String, Object> attributes, boolean sync) {
        // Crash records take phone info gathered with true plus a "category" entry holding the
        // crash text. Because infos is non-null here, the needIo flag passed on has no effect.
        Map<String, Object> infoMap = PhoneInfo.getInfo(true);
        infoMap.put("category",crash);
        event(event, code, true, attributes, infoMap,sync);
    }

    private EventAnalysisImpl() {
    }

    private void event(final String event, final String level, final boolean needIo, final Map<String, Object> attributes,
                       final Map<String, Object> infos, boolean sync) {
        Map<String, Object> attr = attributes;
        if (attributes == null) {
            attr = new HashMap<>(12);
        }

        // 构造bigData对象
        final BigData bigData = new BigData();
        bigData.setEventID(ThingUUID.createUUID());
        bigData.setEventTag(event);
        bigData.setEvent(level);

        // 生成时间戳
        bigData.setTimestamp(String.valueOf(System.currentTimeMillis()));

        // 设置事件属性
        bigData.setAttributes(attr);

        // Supplied infos are used and mutated as given; only when infos is absent is phone info
        // fetched, with needIo passed to PhoneInfo.getInfo.
        Map<String, Object> info = infos;
        // 获取手机相关数据
        if (info == null) {
            info = PhoneInfo.getInfo(needIo);
        }
        info.put("sessionID", StartSessionTool.getInstance().getAppStartId());
        bigData.setInfos(info);
        // The sync path blocks until FileCore returns the id, then notifies the debug tool on the
        // caller's thread.
        if (sync) {
            long id = FileCore.getInstance().flushSync(bigData);
            ThingLogDebugTool.insert2Db(id,bigData);
        } else {
            FileCore.getInstance().flush(bigData, new LogSetAsyn.InsertFinishListener() {
                @Override
                public void onFinish(long id) {
                    ThingLogDebugTool.insert2Db(id,bigData);
                }
            });

        }
    }

    public static EventAnalysis getInstance() {
        return EventAnalysisFactory.analysis;
    }

    private static final String TAG = "EventAnalysisImpl";
    public static final String TYPE_EVENT_NOTE = "Event";

    @Override
    public void eventStat(String event, Map<String, Object> attributes) {
        event(event, TYPE_EVENT_NOTE, false,
                attributes,null,false);
    }

    @Override
    public void eventSync(String event, String level, boolean needPhoneInfo, Map<String, Object> attributes) {
        event(event,level, needPhoneInfo, attributes,null,true);
    }

    /**
     * Interface fields are implicitly static final, so the instance is created once, when the
     * interface is first initialized.
     */
    public interface EventAnalysisFactory {
        EventAnalysisImpl analysis = new EventAnalysisImpl();
    }
}
