/*
 * Turns jump-rope data from a device into a health record, and answers trend queries for that
 * data. `calculate` reads the report's `params` array into local totals and derives the average
 * speed. It asks `StoreRope` for calories when the device sent none, then lets
 * `StoreRope.getEligibleData` filter the record for the device. The outcome goes to the callback
 * as `healthType` plus `resultMap`, or as a `REQUIRED_FIELD_MISSING` failure. `query` hands hour
 * or day requests to `RopeResponse` and replies with its JSON string.
 */
package com.calverex.smart.health.parse.rope;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.health.api.HealthDataService;
import com.calverex.smart.health.bean.TrendRequest;
import com.calverex.smart.health.parse.rope.response.RopeResponse;
import com.calverex.smart.health.store.StoreRope;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.HashMap;
import java.util.Map;

public class RopeReportParse {

    private static final String GRANULARITY_HOUR = "hour";

    private static final String GRANULARITY_DAY = "day";


    /**
     * The callback may be null; results are then only logged. The two failure paths differ only by
     * code: -1 when count or time is missing, 10010 when nothing passes the eligibility filter.
     */
    public static void calculate(String deviceReport, HealthDataService.HealthCallback callback) {
        JSONObject jsonObject = JSON.parseObject(deviceReport);
        //devId 设备id
        String devId = jsonObject.getString("devId");
        //healthType 运动方式
        String healthType = jsonObject.getString("healthType");


        //单次运动的模式
        String mode = null;
        //跳绳总大卡
        int caloriesTotal = 0;
        //跳绳总个数
        int total = 0;
        //跳绳总时间
        int timeTotal = 0;
        //最大连跳数
        int keepJumpMax = 0;
        //最大速度跳
        int speedMax = 0;
        //双摇模式跳绳总数
        int doubleTotal = 0;

        // Each entry holds a `code` and a `value`. Unknown codes are ignored. A repeated code
        // keeps its last value, and any code that never appears stays at 0 (or null for mode).
        JSONArray params = jsonObject.getJSONArray("params");
        for (JSONObject param : (Iterable<JSONObject>) (Iterable) params) {
            String code = param.getString("code");
            switch (code) {
                case "calories_total":
                    caloriesTotal = param.getIntValue("value");
                    break;
                case "count_total":
                    total = param.getIntValue("value");
                    break;
                case "time_total":
                    timeTotal = param.getIntValue("value");
                    break;
                case "keep_jump_max":
                    keepJumpMax = param.getIntValue("value");
                    break;
                case "speed_max":
                    speedMax = param.getIntValue("value");
                    break;
                case "double_total":
                    doubleTotal = param.getIntValue("value");
                    break;
                case "mode":
                    mode = param.getString("value");
                    break;
                default:
                    break;
            }
        }

        L.d("health_data_center", "count_total:" + total + ", time_total:" + timeTotal);

        // Both totals must be nonzero, because time is the divisor for speed and count feeds the
        // calorie estimate.
        if (total != 0 && timeTotal != 0) {

            // jumps per minute, rounded up
            int curSpeed = new BigDecimal(60).multiply(new BigDecimal(total)).divide(new BigDecimal(timeTotal), 0, RoundingMode.CEILING).intValue();
            // A value of 0 means the device sent no calories, so they are estimated from count,
            // time and speed.
            if (caloriesTotal == 0) {
                caloriesTotal = StoreRope.getCalories(devId, total, timeTotal, curSpeed);
            }

            // The optional maxima and the double-jump count are only added when positive, so 0
            // means absent, not a real zero.
            HashMap<String, Object> map = new HashMap<>();
            map.put("jump_mode", mode);
            map.put("calorie", caloriesTotal);
            map.put("count", total);
            map.put("duration", timeTotal);

            if (keepJumpMax > 0)
                map.put("max_keep_jump_count", keepJumpMax);

            if (speedMax > 0)
                map.put("max_speed", speedMax);

            // Worked example for the speed: 60 × 100 jumps / 70 s = 85.71, which rounds up to 86
            // jumps per minute.
            map.put("speed_aver", curSpeed);

            if (doubleTotal > 0)
                map.put("double_jump", doubleTotal);

            // The returned map, not `map`, is what the caller receives; if it is empty the record
            // counts as missing required fields.
            Map<String, Object> stringObjectMap = StoreRope.getEligibleData(devId, map);

            if (stringObjectMap.size() == 0) {
                JSONObject error = new JSONObject();
                error.put("message", "REQUIRED_FIELD_MISSING");
                error.put("errorCode", "REQUIRED_FIELD_MISSING");

                if (null != callback) {
                    callback.onFailure(JSON.toJSONString(error), 10010);
                }
                L.e("health_data_center", "calculate REQUIRED_FIELD_MISSING");
            } else {
                JSONObject result = new JSONObject();
                result.put("healthType", healthType);
                result.put("resultMap",stringObjectMap);

                if (null != callback) {
                    callback.onSuccess(JSON.toJSONString(result));
                }
                L.i("health_data_center", new StringBuilder("eligibleData size:").append(stringObjectMap.size()).toString());
            }
        } else {
            JSONObject error = new JSONObject();
            error.put("message", "REQUIRED_FIELD_MISSING");
            error.put("errorCode", "REQUIRED_FIELD_MISSING");

            if (null != callback) {
                callback.onFailure(JSON.toJSONString(error), -1);
            }
            L.e("health_data_center", "calculate REQUIRED_FIELD_MISSING");
        }
    }

    /**
     * Only "hour" and "day" are handled. Any other granularity still succeeds, with the empty
     * object "{}" as its result.
     */
    public static void query(String requestBody, HealthDataService.HealthCallback callback) {
        TrendRequest trendRequest = JSON.parseObject(requestBody,TrendRequest.class);
        String granularity = trendRequest.granularity;
        String result = JSON.toJSONString(new JSONObject());

        if (granularity.equals(GRANULARITY_HOUR)) {
            result = RopeResponse.getHourDataList(trendRequest);
        } else if (granularity.equals(GRANULARITY_DAY)) {
            result = RopeResponse.getDayDataList(trendRequest);
        }
        L.i("health_data_center", "query:" + result);
        if (null != callback) {
            callback.onSuccess(result);
        }
    }
}
