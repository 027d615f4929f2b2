/*
 * Stand-in for the SDK's activator token answer.
 */
package com.calverex.smart.sdk.api;

public interface IThingActivatorGetToken {
    void onSuccess(String token);

    void onFailure(String errorCode, String errorMsg);
}
