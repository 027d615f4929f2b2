/*
 * One camera of the multi-camera grid: its device, the page it is on, and whether its P2P link is
 * kept when the screen is left.
 */
package com.calverex.smart.ipc.camera.multi.camera.bean;

import com.calverex.smart.sdk.bean.DeviceBean;

public class MultiCameraBean {
    private final DeviceBean deviceBean;
    private int pageIndex;
    private boolean exitKeepConnect;

    public MultiCameraBean(DeviceBean deviceBean) {
        this.deviceBean = deviceBean;
    }

    public DeviceBean getDeviceBean() { return deviceBean; }
    public int getPageIndex() { return pageIndex; }
    public void setPageIndex(int pageIndex) { this.pageIndex = pageIndex; }
    public boolean isExitKeepConnect() { return exitKeepConnect; }
    public void setExitKeepConnect(boolean exitKeepConnect) { this.exitKeepConnect = exitKeepConnect; }
}
