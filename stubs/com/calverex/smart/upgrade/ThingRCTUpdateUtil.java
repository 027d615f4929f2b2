/*
 * Stand-in for the SDK's React Native panel framework updater: the framework is not here, so a
 * check for its update is recorded in CloudStore's log ("checkRCTUpdate").
 */
package com.calverex.smart.upgrade;

import android.content.Context;

import com.calverex.smart.home.sdk.CloudStore;

public class ThingRCTUpdateUtil {
    private static final ThingRCTUpdateUtil INSTANCE = new ThingRCTUpdateUtil();

    public static ThingRCTUpdateUtil getInstance(Context context) {
        return INSTANCE;
    }

    public void check() {
        CloudStore.get().record("checkRCTUpdate");
    }
}
