/*
 * Stand-in for the SDK stencil's resource config: the push notification icon is the host app's
 * own icon (0 when no application is known yet).
 */
package com.calverex.stencil.app;

import android.app.Application;

import com.calverex.smart.api.MicroContext;

public class ThingResConfig {
    public static int getPushIconResId() {
        Application app = MicroContext.getApplication();
        return app == null ? 0 : app.getApplicationInfo().icon;
    }
}
