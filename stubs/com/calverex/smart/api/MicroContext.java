/*
 * Stand-in for the SDK's micro-app context: the door to the service registry.
 */
package com.calverex.smart.api;

import com.calverex.smart.api.service.MicroServiceManager;

public class MicroContext {
    public static MicroServiceManager getServiceManager() {
        return MicroServiceManager.getInstance();
    }
}
