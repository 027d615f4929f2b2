package com.tencent.ai.tvs.core.binding.api;

import com.tencent.ai.tvs.core.common.TVSCallback;
import com.tencent.ai.tvs.core.common.TVSDevice;

/**
 * The push-device binding calls (WupBindingApi sends them over WUP).
 */
public interface BindingApi {
    void bindPushDevice(TVSDevice tvsDevice, TVSCallback callback);
}
