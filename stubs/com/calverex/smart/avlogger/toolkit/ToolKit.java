/*
 * Stand-in for the camera SDK's AV logger toolkit: its log hands on to android.util.Log, and its
 * library loader stands in for loading the SDK's native libraries (not here): it records each name
 * it is asked to load in LOADED, in order, once per name.
 */
package com.calverex.smart.avlogger.toolkit;

import android.util.Log;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ToolKit {
    public static final List<String> LOADED = new CopyOnWriteArrayList<>();
    private static final Logger LOG = new Logger();
    private static final LibLoader LOADER = new LibLoader();

    public static class Logger {
        public void i(String tag, String msg) {
            Log.i(tag, msg);
        }

        public void e(String tag, String msg) {
            Log.e(tag, msg);
        }
    }

    public static class LibLoader {
        public void loadLibrary(String name) {
            if (!LOADED.contains(name)) {
                LOADED.add(name);
            }
        }
    }

    public static Logger L() {
        return LOG;
    }

    public static LibLoader ILibLoader() {
        return LOADER;
    }
}
