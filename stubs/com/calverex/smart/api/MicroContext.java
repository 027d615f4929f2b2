/*
 * Stand-in for the SDK's micro-app context: the door to the service registry and the application
 * the bizbundles were started with, and its launcher agent.
 */
package com.calverex.smart.api;

import android.app.Application;

import com.calverex.smart.api.service.MicroServiceManager;

public class MicroContext {
    private static Application application;

    public static MicroServiceManager getServiceManager() {
        return MicroServiceManager.getInstance();
    }

    public static <T> T findServiceByInterface(String name) {
        return MicroServiceManager.getInstance().findServiceByInterface(name);
    }

    public static Application getApplication() {
        return application;
    }

    public static void setApplication(Application app) {
        application = app;
    }

    /** The launcher application's agent: the app's name as its label says. */
    public static class LauncherApplicationAgent {
        public String getAppName() {
            return String.valueOf(application.getApplicationInfo().loadLabel(application.getPackageManager()));
        }
    }

    public static LauncherApplicationAgent getLauncherApplicationAgent() {
        return new LauncherApplicationAgent();
    }
}
