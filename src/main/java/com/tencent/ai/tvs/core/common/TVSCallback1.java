package com.tencent.ai.tvs.core.common;

/**
 * Result of a TVS request that carries one value on success, or an error code.
 */
public interface TVSCallback1<T> {
    void onSuccess(T result);

    void onError(int code);
}
