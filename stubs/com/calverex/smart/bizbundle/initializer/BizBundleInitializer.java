/*
 * Stand-in for the SDK's bizbundle start-up: registers the redirect and panel services and the
 * listeners told about missing services.
 */
package com.calverex.smart.bizbundle.initializer;

import android.app.Application;

import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.api.service.RedirectService;
import com.calverex.smart.api.service.RouteEventListener;
import com.calverex.smart.api.service.ServiceEventListener;
import com.calverex.smart.panelcaller.api.AbsPanelCallerService;

public class BizBundleInitializer {
    public static RouteEventListener routeEventListener;

    public static void init(Application application, RouteEventListener routeListener, ServiceEventListener serviceListener) {
        routeEventListener = routeListener;
        MicroServiceManager.getInstance().serviceEventListener = serviceListener;
        registerService(RedirectService.class, new RedirectService());
        registerService(AbsPanelCallerService.class, new AbsPanelCallerService() {
        });
    }

    public static <T> void registerService(Class<T> type, T service) {
        MicroServiceManager.getInstance().registerService(type.getName(), service);
    }
}
