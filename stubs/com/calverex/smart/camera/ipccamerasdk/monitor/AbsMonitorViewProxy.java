/*
 * Stand-in for the camera SDK's monitor view proxy: the render view of one provider and its
 * display settings. The renderer is not here, so the settings (scale, rotation, rocker, modes) are
 * only kept; a click on the view goes to the monitor click callback, gestures to the detector.
 */
package com.calverex.smart.camera.ipccamerasdk.monitor;

import android.annotation.SuppressLint;
import android.view.GestureDetector;
import android.view.View;

import com.calverex.smart.camera.camerasdk.thingplayer.callback.OnRenderDirectionCallback;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OnRenderZoomListener;

/**
 * Keeps each display setting in a public field that its setter only overwrites. setFullScale
 * copies maxScaleFactor into scale. The click and gesture setters each put one listener on the
 * view that getView returns, replacing any earlier one, so getView must be non-null by then.
 */
public abstract class AbsMonitorViewProxy {
    public boolean supportDoubleClick, autoRotation, scalable, rockerEnabled, trackingStatus, resumed;
    public boolean[] rockerDirections = new boolean[4];
    public float maxScaleFactor = 1f, scale = 1f, scaleMultiple = 1f, rotateAngle;
    public int showMode, type, multiIndex, eapilRenderType, eapilViewMode;
    public String eapilViewTemple;
    public OnRenderZoomListener zoomListener;
    public OnRenderDirectionCallback directionCallback;

    public abstract View getView();

    public void setOnMonitorClickListener(MonitorClickCallback callback) {
        getView().setOnClickListener(v -> callback.onClick());
    }

    @SuppressLint("ClickableViewAccessibility")
    public void setOnGestureListener(GestureDetector detector) {
        getView().setOnTouchListener((v, e) -> detector.onTouchEvent(e));
    }

    public void setSupportDoubleClick(boolean enable) { supportDoubleClick = enable; }
    public void onResume() { resumed = true; }
    public void onPause() { resumed = false; }
    public void setMaxScaleFactor(float factor) { maxScaleFactor = factor; }
    public float getMaxScaleFactor() { return maxScaleFactor; }
    public void setExactScaleFactor(float s) { scale = s; }
    public float getScale() { return scale; }
    public void setAutoRotation(boolean b) { autoRotation = b; }
    public void setShowMode(int mode) { showMode = mode; }
    public void setScaleMultiple(float m) { scaleMultiple = m; }
    public void setFullScale() { scale = maxScaleFactor; }
    public void setScalable(boolean b) { scalable = b; }
    public void setZoomListener(OnRenderZoomListener l) { zoomListener = l; }
    public void setRockerEnabled(boolean b) { rockerEnabled = b; }
    public boolean isRockMode() { return rockerEnabled; }
    public void setRockerAvailableDirection(boolean up, boolean down, boolean left, boolean right) { rockerDirections = new boolean[]{up, down, left, right}; }
    public void setRotateAngle(float angle) { rotateAngle = angle; }
    public void setOnRenderDirectionCallback(OnRenderDirectionCallback c) { directionCallback = c; }
    public void setType(int t) { type = t; }
    public void setMultiIndex(int i) { multiIndex = i; }
    public void setTrackingStatus(boolean b) { trackingStatus = b; }
    public void setEapilRenderType(int t) { eapilRenderType = t; }
    public void setEapilViewMode(int m) { eapilViewMode = m; }
    public void setEapilViewTemple(String pics, int status) { eapilViewTemple = pics; }
}
