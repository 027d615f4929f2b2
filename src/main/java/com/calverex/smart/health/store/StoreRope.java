/*
 * Skipping-rope data of the health data centre. getCalories estimates the calories of a session
 * from its length and speed (jumps per minute) by the effort of skipping (MET 8.8 under 100 jumps a
 * minute, 11.8 up to 120, 12.3 above) and the weight of the device's user (60 kg when none is
 * stored). getEligibleData keeps the record's fields that carry a value, stores them for the
 * device's trends and returns them.
 */
package com.calverex.smart.health.store;

import com.calverex.smart.health.HealthDataBase;
import com.calverex.smart.health.bean.user.UserInfo;
import com.calverex.smart.health.utils.Utils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StoreRope {
    public static int getCalories(String devId, int count, int seconds, int speed) {
        List<UserInfo> users = HealthDataBase.getInstance().getUserDao().loadUserForDevice(devId, Utils.getBindUser());
        float weight = users.isEmpty() || users.get(0).weight <= 0 ? 60f : users.get(0).weight;
        if (!users.isEmpty() && "lb".equals(users.get(0).weightUnit)) {
            weight *= 0.4536f;
        }
        double met = speed < 100 ? 8.8 : speed <= 120 ? 11.8 : 12.3;
        return (int) Math.round(met * weight * seconds / 3600);
    }

    public static Map<String, Object> getEligibleData(String devId, Map<String, Object> record) {
        Map<String, Object> eligible = new HashMap<>();
        for (Map.Entry<String, Object> field : record.entrySet()) {
            if (field.getValue() != null) {
                eligible.put(field.getKey(), field.getValue());
            }
        }
        if (!eligible.isEmpty()) {
            HealthDataBase.getInstance().insertRopeRecord(devId, System.currentTimeMillis(), eligible);
        }
        return eligible;
    }
}
