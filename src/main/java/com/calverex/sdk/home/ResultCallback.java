/*
 * Answer of a home data request: the result, or the cloud's business error code and message.
 */
package com.calverex.sdk.home;

public interface ResultCallback<T> {
    void onSuccess(T result);

    void onFailure(String bizCode, String bizMessage);
}
