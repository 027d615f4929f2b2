/*
 * Stand-in for the SDK core's component service base: a service the plugin registry hands out,
 * told the components it depends on and initialised once.
 */
package com.calverex.sdk.core;

import android.app.Application;

public abstract class AbstractComponentService {
    public abstract void dependencies();

    public abstract void init(Application application);

    public abstract void init();
}
