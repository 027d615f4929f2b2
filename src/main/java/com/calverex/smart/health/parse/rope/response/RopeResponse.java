/*
 * Trends of a device's skipping-rope records: the records of the asked range summed per hour or per
 * day (count, calorie, duration), as a JSON list of {"time": start of the hour or day, ...}.
 */
package com.calverex.smart.health.parse.rope.response;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.health.HealthDataBase;
import com.calverex.smart.health.bean.TrendRequest;

import java.util.Calendar;
import java.util.Map;
import java.util.TreeMap;

/**
 * Both lists go through sum; only the truncation differs, to the hour or to the day.
 */
public class RopeResponse {
    public static String getHourDataList(TrendRequest request) {
        return sum(request, Calendar.HOUR_OF_DAY);
    }

    public static String getDayDataList(TrendRequest request) {
        return sum(request, Calendar.DAY_OF_MONTH);
    }

    private static String sum(TrendRequest request, int unit) {
        // A TreeMap keyed by bucket start keeps the output in time order, and one bucket per
        // distinct start.
        Map<Long, JSONObject> buckets = new TreeMap<>();
        for (JSONObject record : HealthDataBase.getInstance().loadRopeRecords(request.devId, request.startTime, request.endTime)) {
            // Calendar.getInstance uses the device's default time zone, so hour and day edges are
            // local.
            Calendar start = Calendar.getInstance();
            start.setTimeInMillis(record.getLongValue("time"));
            // Truncation example: 14:37:12.500 becomes 14:00:00.000 for hours; for days the hour
            // is also zeroed, giving 00:00 of that date.
            start.set(Calendar.MILLISECOND, 0);
            start.set(Calendar.SECOND, 0);
            start.set(Calendar.MINUTE, 0);
            if (unit == Calendar.DAY_OF_MONTH) {
                start.set(Calendar.HOUR_OF_DAY, 0);
            }
            JSONObject bucket = buckets.get(start.getTimeInMillis());
            if (bucket == null) {
                bucket = new JSONObject();
                bucket.put("time", start.getTimeInMillis());
                buckets.put(start.getTimeInMillis(), bucket);
            }
            for (String field : new String[]{"count", "calorie", "duration"}) {
                // getIntValue reads a missing field as 0, so a bucket starts from 0. For example,
                // counts of 120 and 80 in the same hour give 200.
                bucket.put(field, bucket.getIntValue(field) + record.getIntValue(field));
            }
        }
        // A range with no records gives "[]".
        return JSON.toJSONString(buckets.values());
    }
}
