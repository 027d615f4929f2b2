/*
 * Stand-in for the SDK's network module: the application it was started with (that of the cloud
 * stand-in, else the bizbundle one) and whether the region supports plug-and-play pairing (setting
 * -Dactivator.plugplay, default false).
 */
package com.calverex.smart.android.network;

import android.content.Context;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.home.sdk.ThingHomeSdk;

public class ThingSmartNetWork {
    public static Context getAppContext() {
        return ThingHomeSdk.getApplication() != null ? ThingHomeSdk.getApplication() : MicroContext.getApplication();
    }

    public static boolean isSupportPlugPlay() {
        return Boolean.getBoolean("activator.plugplay");
    }
}
