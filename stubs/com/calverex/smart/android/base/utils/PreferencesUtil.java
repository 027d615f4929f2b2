/*
 * Stand-in for the SDK's preference helper: values kept in the app's "thing_preferences" SharedPreferences.
 */
package com.calverex.smart.android.base.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.calverex.smart.home.sdk.ThingHomeSdk;

public class PreferencesUtil {
    private static SharedPreferences prefs() {
        return ThingHomeSdk.getApplication().getSharedPreferences("thing_preferences", Context.MODE_PRIVATE);
    }

    public static void set(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }

    public static long getLong(String key) {
        return prefs().getLong(key, 0L);
    }

    public static void set(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public static String getString(String key) {
        return prefs().getString(key, null);
    }

    public static boolean getBoolean(String key, boolean def) {
        return prefs().getBoolean(key, def);
    }

    public static boolean getBoolean(String key) {
        return prefs().getBoolean(key, false);
    }
}
