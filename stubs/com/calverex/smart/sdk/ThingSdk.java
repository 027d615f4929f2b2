/*
 * Stand-in for the SDK's ThingSdk entry point: the application the bizbundles were started with
 * (MicroContext's, else ThingHomeSdk's) and the SDK event bus (ThingSmartSdk's).
 */
package com.calverex.smart.sdk;

import android.app.Application;

import com.calverex.smart.android.base.ThingSmartSdk;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.home.sdk.ThingHomeSdk;

public class ThingSdk {
    public static Application getApplication() {
        Application app = MicroContext.getApplication();
        return app != null ? app : ThingHomeSdk.getApplication();
    }

    public static ThingSmartSdk.EventBus getEventBus() {
        return ThingSmartSdk.getEventBus();
    }
}
