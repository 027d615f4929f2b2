/*
 * Stand-in for the camera SDK middleware's default monitor proxy: its view is the Monitor stand-in.
 */
package com.calverex.smart.camera.middleware;

import android.content.Context;
import android.view.View;

import com.calverex.smart.camera.ipccamerasdk.monitor.AbsMonitorViewProxy;
import com.calverex.smart.camera.ipccamerasdk.monitor.Monitor;

public class DefaultMonitorViewProxy extends AbsMonitorViewProxy {
    private final Monitor view;

    public DefaultMonitorViewProxy(Context context) {
        view = new Monitor(context);
    }

    @Override
    public View getView() {
        return view;
    }
}
