/*
 * Stand-in for the SDK's base entry point: the application the home SDK was initialised with.
 */
package com.calverex.smart.sdk;

import android.app.Application;

import com.calverex.smart.home.sdk.ThingHomeSdk;

public class ThingBaseSdk {
    public static Application getApplication() {
        return ThingHomeSdk.getApplication();
    }
}
