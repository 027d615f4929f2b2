/*
 * Stand-in for the SDK's bizbundle start-up: registers the redirect and audio spectrum services, the project's
 * @ThingService implementations of the module registry (the panel caller, the stat service, the H5 service, the camera push service) under the interface each
 * names, and the listeners told about missing services.
 */
package com.calverex.smart.bizbundle.initializer;

import android.app.Application;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.api.service.RedirectService;
import com.calverex.smart.api.service.RouteEventListener;
import com.calverex.smart.api.service.ServiceEventListener;
import com.calverex.smart.thingmodule_annotation.ThingService;

public class BizBundleInitializer {
    /** The module registry: the @ThingService classes of the bundled modules. */
    private static final String[] MODULE_SERVICES = {"com.calverex.smart.panelcaller.PanelCallerServiceImpl",
            "com.calverex.smart.stat.StatServiceImpl",
            "com.calverex.smart.jsbridge.router.H5ServerImpl",
            "com.calverex.smart.camera.push.CameraPushServiceImpl"};

    public static RouteEventListener routeEventListener;

    public static void init(Application application, RouteEventListener routeListener, ServiceEventListener serviceListener) {
        routeEventListener = routeListener;
        MicroContext.setApplication(application);
        MicroServiceManager.getInstance().serviceEventListener = serviceListener;
        registerService(RedirectService.class, new RedirectService());
        registerService(com.calverex.smart.audiospectrum.api.AbsAudioSpectrumService.class, new com.calverex.smart.audiospectrum.api.AudioSpectrumService());
        for (String name : MODULE_SERVICES) {
            try {
                Class<?> type = Class.forName(name);
                MicroServiceManager.getInstance().registerService(type.getAnnotation(ThingService.class).value(),
                        type.getDeclaredConstructor().newInstance());
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("cannot start service " + name, e);
            }
        }
    }

    public static <T> void registerService(Class<T> type, T service) {
        MicroServiceManager.getInstance().registerService(type.getName(), service);
    }
}
