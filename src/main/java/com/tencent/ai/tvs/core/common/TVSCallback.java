package com.tencent.ai.tvs.core.common;

/**
 * Result of a TVS request that carries no value: success, or an error code (the SDK's -2330xx
 * codes or the server's retCode).
 */
public interface TVSCallback {
    void onSuccess();

    void onError(int code);
}
