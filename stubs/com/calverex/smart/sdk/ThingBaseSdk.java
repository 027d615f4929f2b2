/*
 * Stand-in for the SDK's base entry point: the application the home SDK was initialised with, and
 * whether the signed-in account is a foreign one (registered in a region other than "AY").
 */
package com.calverex.smart.sdk;

import android.app.Application;

import com.calverex.smart.home.sdk.ThingHomeSdk;

public class ThingBaseSdk {
    public static Application getApplication() {
        return ThingHomeSdk.getApplication();
    }

    public static boolean isForeignAccount() {
        com.calverex.smart.android.user.bean.User user = ThingHomeSdk.getUserInstance().getUser();
        return user != null && user.domain != null && !"AY".equals(user.domain.regionCode);
    }
}
