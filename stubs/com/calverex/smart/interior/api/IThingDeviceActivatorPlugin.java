/*
 * Stand-in for the SDK's activator plugin interface: gives the activator, and makes the checker
 * that waits for devices activating with a pairing token.
 */
package com.calverex.smart.interior.api;

import android.content.Context;

import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.interior.config.ICheckDevAcitveStatusByToken;
import com.calverex.smart.interior.config.ICheckDevActiveStatusByTokenListener;

public interface IThingDeviceActivatorPlugin {
    ThingHomeSdk.Activator getActivator();

    ICheckDevAcitveStatusByToken newCheckDevAcitveStatusByToken(Context context, String token, ICheckDevActiveStatusByTokenListener listener);
}
