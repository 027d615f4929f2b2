/*
 * Stand-in for the camera SDK's default log: android.util.Log while enabled.
 */
package com.calverex.smart.camera.v2;

import android.util.Log;

import com.calverex.smart.camera.toolkit.api.ILog;

/**
 * Logging is on from construction until setLogEnabled(false).
 */
public class DefaultLog implements ILog {
    private volatile boolean enabled = true;

    @Override
    public void i(String tag, String msg) {
        if (enabled) Log.i(tag, msg);
    }

    @Override
    public void e(String tag, String msg) {
        if (enabled) Log.e(tag, msg);
    }

    @Override
    public void setLogEnabled(boolean enable) {
        enabled = enable;
    }
}
