package com.tencent.ai.tvs.web.dmsdk;

import com.tencent.ai.tvs.core.common.TVSDevice;

/**
 * The skill-auth side (TSKM) the web pages hand to DmSdkProvider: asks for the CloudDingDang
 * authorisation of a device from the named running activity.
 */
public interface ITskm {
    void requestAuth(TVSDevice device, String runningActivityName);
}
