/*
 * Stand-in for the SDK's panel bean: the device and the panel UI to open it with.
 */
package com.calverex.smart.panelcaller.bean;

import com.calverex.smart.sdk.bean.DeviceBean;

public class PanelBean {
    private final DeviceBean deviceBean;
    private final PanelUiBean panelUiBean;

    public PanelBean(DeviceBean deviceBean, PanelUiBean panelUiBean) {
        this.deviceBean = deviceBean;
        this.panelUiBean = panelUiBean;
    }

    public DeviceBean getDeviceBean() {
        return deviceBean;
    }

    /**
     * Puts the requested panel UI's translation time on the device; true when the request names a
     * panel UI without a UI id, which cannot be opened.
     */
    public boolean deformPanelUiParams() {
        if (panelUiBean == null) return false;
        if (panelUiBean.ui == null) return true;
        if (panelUiBean.i18nTime != null) deviceBean.i18nTime = panelUiBean.i18nTime;
        return false;
    }
}
