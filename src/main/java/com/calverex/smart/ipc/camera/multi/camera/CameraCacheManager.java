/*
 * Keeps one MultiCameraView per camera of the grid, so a camera keeps its view and link when the
 * grid's cells are rebound; getCameraView moves the camera's view into the given cell.
 */
package com.calverex.smart.ipc.camera.multi.camera;

import android.content.Context;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.calverex.smart.ipc.camera.multi.camera.bean.MultiCameraBean;
import com.calverex.smart.ipc.camera.multi.camera.ui.MultiCameraView;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A single shared cache for the process. Lookups rely on MultiCameraBean's equals and hashCode to
 * find a camera's existing view.
 */
public class CameraCacheManager {
    private static final CameraCacheManager INSTANCE = new CameraCacheManager();
    /**
     * LinkedHashMap keeps the order in which cameras were first shown when the map is walked
     * through getCameraViewMap.
     */
    private final Map<MultiCameraBean, MultiCameraView> cameraViewMap = new LinkedHashMap<>();

    public static CameraCacheManager getInstance() {
        return INSTANCE;
    }

    public Map<MultiCameraBean, MultiCameraView> getCameraViewMap() {
        return cameraViewMap;
    }

    public MultiCameraView getCameraView(MultiCameraBean bean, ViewGroup cell, Context context, int margin, int channel) {
        MultiCameraView view = cameraViewMap.get(bean);
        if (view == null) {
            view = new MultiCameraView(context, bean);
            cameraViewMap.put(bean, view);
        }
        // A view can have only one parent, and addView throws if it still has one, so the view is
        // taken out of its old cell first.
        ViewParent parent = view.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(view);
        }
        // The cell is emptied so it holds only this camera's view, even if another camera was
        // shown there before.
        cell.removeAllViews();
        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The view fills the cell less the margin on each side; for example, a margin of 2 in a
        // 540-wide cell leaves 536.
        params.setMargins(margin, margin, margin, margin);
        cell.addView(view, params);
        view.setViewSize(channel);
        return view;
    }

    public void clear() {
        // Each view is released before the map is emptied; getCameraViewMap returns this same map,
        // so its holders see it empty as well.
        for (MultiCameraView view : cameraViewMap.values()) view.release();
        cameraViewMap.clear();
    }
}
