/*
 * Creates temporary events and forwards them to FileCore. Each record is stored under its
 * repeatKey until the limit is reached or pushTemporaryEvent forces conversion. The attributes
 * collected at that point go to the callback.
 */
package com.calverex.smart.statsdk;

import androidx.annotation.Keep;

import com.calverex.smart.sdk.api.ITemporaryCallBack;
import com.calverex.smart.statsdk.bean.BigData;
import com.calverex.smart.statsdk.utils.ThingUUID;
import com.calverex.smart.statsdkapi.api.TemporaryEventAnalysis;

import java.util.HashMap;
import java.util.Map;

/**
 * @see TemporaryEventAnalysis
 */
@Keep
class TemporaryEventImpl implements TemporaryEventAnalysis {
    private static final String TAG = "EventAnalysisImpl";

    /**
     * @see TemporaryEventAnalysis
     */
    @Override
    public void temporaryEvent(String eventTag, String repeatKey, Map<String, Object> map, int limit, ITemporaryCallBack iTemporaryCallBack) {
        if (map == null) {
            map = new HashMap<>();
        }

        BigData bigData = new BigData();
        // A fresh UUID per call keeps every record a separate row, even with identical attributes.
        bigData.setEventID(ThingUUID.createUUID());
        bigData.setEventTag(eventTag);
        bigData.setEvent("");
        bigData.setTimestamp(String.valueOf(System.currentTimeMillis()));
        bigData.setAttributes(map);

        // eventTag serves as both the stored tag and the eventId used for the permission check and
        // for the events produced on conversion.
        FileCore.getInstance().temporaryFlush(bigData, eventTag, repeatKey, limit, iTemporaryCallBack);
    }


    /**
     * @see TemporaryEventAnalysis
     */
    @Override
    public void pushTemporaryEvent(String eventId, String repeatKey, ITemporaryCallBack iTemporaryCallBack) {
        // Converts the group now, whatever its count, using the asynchronous delete.
        FileCore.getInstance().temporaryToEventAsync(eventId, repeatKey, iTemporaryCallBack);
    }


    private TemporaryEventImpl() {

    }

    public interface TemporaryEventImplFactory {
        TemporaryEventAnalysis analysis = new TemporaryEventImpl();
    }

    public static TemporaryEventAnalysis getInstance() {
        return TemporaryEventImplFactory.analysis;
    }
}
