/*
 * Taps on the multi-camera grid: a camera picked, double-tapped (with its place in the whole list)
 * or long-pressed, while the grid takes taps.
 */
package com.calverex.smart.ipc.camera.multi.listener;

import com.calverex.smart.ipc.camera.multi.camera.bean.MultiCameraBean;
import com.calverex.smart.ipc.camera.multi.camera.ui.MultiCameraView;

public interface OnCameraItemListener {
    boolean isLayoutClickable();

    void onItemClick(MultiCameraView view);

    void onDoubleClick(MultiCameraView view, int index);

    void onLongItemClick(MultiCameraBean bean);
}
