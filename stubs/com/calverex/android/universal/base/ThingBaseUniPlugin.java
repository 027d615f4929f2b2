/*
 * Stand-in for the mini-app container's plugin base class: holds the container context the plugin
 * was created with until the container is destroyed.
 */
package com.calverex.android.universal.base;

public class ThingBaseUniPlugin {
    protected TUNIContext context;

    public ThingBaseUniPlugin(TUNIContext context) {
        this.context = context;
    }

    public TUNIContext getUniContext() {
        return context;
    }

    public void onContainerDestroy() {
        context = null;
    }
}
