/*
 * Routes monitor clicks and location-view hiding to static handlers by action code.
 */
package com.calverex.smart.camera.middleware.widget;

import com.calverex.smart.camera.ipccamerasdk.monitor.MonitorClickCallback;

public final class MonitorEventListener implements CameraPTZLocationView.HidenListener,
        MonitorClickCallback {

    public final int action;
    public final ThingCameraView cameraView;

    public MonitorEventListener(ThingCameraView cameraView, int action) {
        this.action = action;
        this.cameraView = cameraView;
    }

    @Override
    public void onHiden() {
        // Casts whatever the action is, so only listeners built around a ThingMultiCameraView may
        // receive hide events.
        ThingMultiCameraView.onLocationViewHidden((ThingMultiCameraView)this.cameraView);
    }

    @Override
    public void onClick() {
        switch (this.action) {
            case 1: {
                ThingMultiCameraView.onMonitorClick((ThingMultiCameraView)this.cameraView);
                return;
            }
        }
        // Any action except 1, such as the 2 used by ThingCameraView, ends in the host's
        // videoViewClick callback.
        ThingCameraView.invokeVideoViewClick(this.cameraView);
    }
}
