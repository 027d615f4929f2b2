/*
 * The FFmpeg manager's log for the RTSP player: the SDK common log, while enabled.
 */
package com.calverex.smart.rnplugin.trctrtspmediaplayermanager.utils;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.camera.toolkit.api.ILog;

public class LogWrapper implements ILog {
    private volatile boolean enabled = true;

    @Override
    public void i(String tag, String msg) {
        if (enabled) L.i(tag, msg);
    }

    @Override
    public void e(String tag, String msg) {
        if (enabled) L.e(tag, msg);
    }

    @Override
    public void setLogEnabled(boolean enable) {
        enabled = enable;
    }
}
