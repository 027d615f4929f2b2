/*
 * Stand-in for the SDK's utils: whether this app is the SDK maker's common app, as its pack config
 * (is_thing_common_app) says; an app that does not say is a customised one.
 */
package com.calverex.smart.utils;

import android.content.Context;

import com.calverex.smart.thingpackconfig.PackConfig;

public class ThingCommonUtil {
    public static boolean isThingCommonApp(Context context) {
        return PackConfig.getBoolean("is_thing_common_app", false);
    }
}
