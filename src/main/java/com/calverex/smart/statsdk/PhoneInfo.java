/*
 * Builds a map of the device state at call time: the environment and UTC time always, plus brand,
 * memory, disk and board details when asAll is true.
 */
package com.calverex.smart.statsdk;

import android.os.Build;
import android.os.SystemClock;

import com.calverex.smart.statsdk.utils.PhoneUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

/**
 * The state of the phone at that time
 */
class PhoneInfo {

    /**
     *  get phone info
     *
     * @param asAll whether to include the device details besides env and utc time.
     * @return return info as map.
     */
    public static Map<String, Object> getInfo(boolean asAll) {
        // Capacity 12 leaves room for the ten keys of the full map.
        Map<String, Object> info = new HashMap<String, Object>(12);

        info.put("env", AnalysisManager.getEnv());
        // A new SimpleDateFormat per call, because that class is not thread-safe. Epoch
        // millisecond 0, for example, formats as "1970-01-01 00:00:00".
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        info.put("utc", sdf.format(new Date(System.currentTimeMillis())));

        // With asAll false the map holds only "env" and "utc".
        if (!asAll) {
            return info;
        }
        info.put("brand", Build.BRAND);
        // "cpuUsage" and "fps" are always empty strings.
        info.put("cpuUsage", "");
        info.put("memoryUsage", PhoneUtils.getMemoryUsage());
        info.put("fps", "");
        info.put("appStartTimeConsuming", String.valueOf(SystemClock.currentThreadTimeMillis()));
        info.put("disk", PhoneUtils.getDiskUsage());
        info.put("cpuArch", Build.CPU_ABI);
        info.put("branch", Build.BOARD);
        return info;
    }

    private PhoneInfo() {
    }
}
