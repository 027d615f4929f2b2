/*
 * Stand-in for the panel host's React Native helpers: a Java map as a React WritableMap (React's
 * Java-only map, as no native bridge runs here).
 */
package com.calverex.smart.panel.base.utils;

import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.WritableMap;

import java.util.Map;

public class TRCTCommonUtil {
    public static WritableMap parseToWritableMap(Map<?, ?> map) {
        JavaOnlyMap result = new JavaOnlyMap();
        for (Map.Entry<?, ?> e : map.entrySet()) {
            String key = String.valueOf(e.getKey());
            Object value = e.getValue();
            if (value == null) result.putNull(key);
            else if (value instanceof Boolean) result.putBoolean(key, (Boolean) value);
            else if (value instanceof Integer) result.putInt(key, (Integer) value);
            else if (value instanceof Number) result.putDouble(key, ((Number) value).doubleValue());
            else if (value instanceof Map) result.putMap(key, parseToWritableMap((Map<?, ?>) value));
            else result.putString(key, String.valueOf(value));
        }
        return result;
    }

    /** A panel config (the user's info) as a React map, as parseToWritableMap makes it. */
    public static WritableMap panelConfigToWritableMap(Map<?, ?> map) {
        return parseToWritableMap(map);
    }
}
