package com.tencent.ai.tvs.web.tms;

import com.tencent.ai.tvs.core.common.TVSDevice;

/**
 * What a JsHandle may ask of the page's controller (TVSWebController.agent): answer a JS call
 * with a return code and parameters, and tell the device the page is about.
 */
public interface WebControllerAgent {
    void sendCallback(String func, int retCode, String params, String h5Id);

    TVSDevice getDevice();
}
