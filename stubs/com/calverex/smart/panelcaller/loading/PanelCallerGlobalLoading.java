/*
 * Stand-in for the SDK's global panel loading: holds the process-wide delegate that shows the
 * loading screen while a panel loads.
 */
package com.calverex.smart.panelcaller.loading;

import com.calverex.smart.panelcaller.api.IPanelCallerLoading;

public class PanelCallerGlobalLoading {
    private static IPanelCallerLoading delegate;

    public static void setDelegate(IPanelCallerLoading loading) {
        delegate = loading;
    }

    public static IPanelCallerLoading getDelegate() {
        return delegate;
    }
}
