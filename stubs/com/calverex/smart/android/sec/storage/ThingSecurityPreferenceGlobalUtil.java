/*
 * Stand-in for the SDK's global secure preferences: values kept in the app's
 * "thing_security_global" SharedPreferences.
 */
package com.calverex.smart.android.sec.storage;

import android.content.Context;

import com.calverex.smart.api.MicroContext;

public class ThingSecurityPreferenceGlobalUtil {
    public static void set(String key, boolean value) {
        MicroContext.getApplication().getSharedPreferences("thing_security_global", Context.MODE_PRIVATE)
                .edit().putBoolean(key, value).apply();
    }
}
