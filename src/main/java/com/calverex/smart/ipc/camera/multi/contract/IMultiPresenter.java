/*
 * Presenter of the multi-camera screen: the cameras it shows.
 */
package com.calverex.smart.ipc.camera.multi.contract;

import com.calverex.smart.ipc.camera.multi.camera.bean.MultiCameraBean;

import java.util.List;

public interface IMultiPresenter {
    List<MultiCameraBean> getCameras();
}
