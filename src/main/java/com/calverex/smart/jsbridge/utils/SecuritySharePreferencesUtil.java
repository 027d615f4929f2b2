/*
 * Named preference stores of the web container (one instance per name): string and long values,
 * and clearing a whole store.
 */
package com.calverex.smart.jsbridge.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

public class SecuritySharePreferencesUtil {
    /**
     * One wrapper per store name, kept as long as the class is loaded. Access goes through
     * getInstance, which is synchronized.
     */
    private static final Map<String, SecuritySharePreferencesUtil> instances = new HashMap<>();
    private final SharedPreferences preferences;

    private SecuritySharePreferencesUtil(Context context, String name) {
        // MODE_PRIVATE makes the store readable only by this app.
        preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static synchronized SecuritySharePreferencesUtil getInstance(Context context, String name) {
        SecuritySharePreferencesUtil util = instances.get(name);
        // The context passed on the first call for a name is the one used. Later calls with that
        // name return the cached instance and ignore their context.
        if (util == null) instances.put(name, util = new SecuritySharePreferencesUtil(context, name));
        return util;
    }

    public String getStringValue(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public long getLongValue(String key, long defValue) {
        return preferences.getLong(key, defValue);
    }

    public void putStringValue(String key, String value) {
        // apply updates memory at once and writes to disk in the background. A read right after
        // returns the new value, but a failed write is not reported.
        preferences.edit().putString(key, value).apply();
    }

    public void putLongValue(String key, long value) {
        preferences.edit().putLong(key, value).apply();
    }

    public void clear() {
        // Removes every key of this named store only. Other names keep their values.
        preferences.edit().clear().apply();
    }
}
