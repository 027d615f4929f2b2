/*
 * Stand-in for the SDK's pack-time configuration: a key is read as the app's bool (or string)
 * resource of that name; a key the app does not define gives the default.
 */
package com.calverex.smart.thingpackconfig;

import android.app.Application;

import com.calverex.smart.api.MicroContext;

public class PackConfig {
    public static boolean getBoolean(String key, boolean def) {
        Application app = MicroContext.getApplication();
        int id = app.getResources().getIdentifier(key, "bool", app.getPackageName());
        return id == 0 ? def : app.getResources().getBoolean(id);
    }

    public static String getString(String key, String def) {
        Application app = MicroContext.getApplication();
        int id = app.getResources().getIdentifier(key, "string", app.getPackageName());
        return id == 0 ? def : app.getString(id);
    }
}
