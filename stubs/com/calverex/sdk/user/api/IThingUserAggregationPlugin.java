/*
 * Stand-in for the SDK's user plugin: the door to the user manager (isLogin).
 */
package com.calverex.sdk.user.api;

import com.calverex.smart.home.sdk.ThingHomeSdk;

public interface IThingUserAggregationPlugin {
    ThingHomeSdk.UserManager getUserCoreManager();
}
