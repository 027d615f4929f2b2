/*
 * A camera view of the multi-camera screen. Its PTZ location view is shown while the camera is
 * being placed; a click on the monitor then hides it, otherwise the click reaches the host as
 * videoViewClick. Once hidden, the location view no longer takes clicks. A click on one camera item
 * of the view selects that item first, then acts as a monitor click.
 */
package com.calverex.smart.camera.middleware.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.calverex.smart.camera.ipccamerasdk.monitor.AbsMonitorViewProxy;
import com.calverex.smart.camera.middleware.MultiCameraItem;

public class ThingMultiCameraView extends ThingCameraView {
    public final CameraPTZLocationView locationView;
    /** The camera item last clicked, for the host's videoViewClick to read. */
    public MultiCameraItem selectedItem;

    public ThingMultiCameraView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        locationView = new CameraPTZLocationView(context);
        locationView.setVisibility(GONE);
        locationView.setHidenListener(new MonitorEventListener(this, 1));
        addView(locationView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    @Override
    public void createVideoView(String devId) {
        super.createVideoView(devId);
        Object monitor = createdView();
        if (monitor instanceof View) {
            ((View) monitor).setOnClickListener(v -> new MonitorEventListener(this, 1).onClick());
        }
        locationView.bringToFront();
    }

    public void showLocationView() {
        locationView.setVisibility(VISIBLE);
        locationView.setClickable(true);
    }

    public static void onMonitorClick(ThingMultiCameraView view) {
        if (view.locationView.getVisibility() == VISIBLE) {
            view.locationView.hide();
        } else {
            invokeVideoViewClick(view);
        }
    }

    public static void onLocationViewHidden(ThingMultiCameraView view) {
        view.locationView.setClickable(false);
    }

    public static void onItemViewClick(ThingMultiCameraView view, View itemView, AbsMonitorViewProxy monitor, MultiCameraItem item, View clicked) {
        view.selectedItem = item;
        onMonitorClick(view);
    }
}
