/*
 * Wraps two asynchronous API requests on the Business network layer: fetching device info by devId
 * with API version 4.1, and creating a virtual experience device from a product id with version
 * 1.0. Each response is parsed into the given class and passed to the listener.
 */
package com.calverex.smart.plugin.tunivirtualexperiencemanager;

import com.calverex.smart.android.network.Business;
import com.calverex.smart.interior.device.bean.DeviceRespBean;

import textutil.LogMessageBuilder;

import params.ApiParamsFiller;

public class VirtualBusiness extends Business {
    private static final String GET_DEVICE_INFO = "thing.m.device.get";
    /**
     * 根据productId创建虚拟体验设备，返回devId
     */
    private static final String GET_VIRTUAL_DEV = "m.thing.device.virtual.experiment.add";

    public void getGetDeviceInfo(String devId, ResultListener<DeviceRespBean> resultListener) {
        asyncRequest(LogMessageBuilder.createApiParams(GET_DEVICE_INFO, "4.1", "devId", devId, true), DeviceRespBean.class, resultListener);
    }

    public void getVirtualDev(String productId, ResultListener<String> resultListener){
        // The response is parsed as a plain String, which TUNIVirtualExperienceManager uses as the
        // new device id.
        asyncRequest(ApiParamsFiller.create(GET_VIRTUAL_DEV, "1.0", "productId", productId), String.class, resultListener);
    }
}
