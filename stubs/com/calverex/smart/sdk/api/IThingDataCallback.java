/*
 * Stand-in for the SDK's answer carrying data.
 */
package com.calverex.smart.sdk.api;

public interface IThingDataCallback<T> {
    void onSuccess(T result);

    void onError(String errorCode, String errorMessage);
}
