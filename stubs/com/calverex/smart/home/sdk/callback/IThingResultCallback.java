/*
 * Stand-in for the SDK's generic result answer.
 */
package com.calverex.smart.home.sdk.callback;

public interface IThingResultCallback<T> {
    void onSuccess(T result);

    void onError(String errorCode, String errorMessage);
}
