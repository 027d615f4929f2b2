/*
 * Stand-in for the SDK's plain success or error answer.
 */
package com.calverex.smart.sdk.api;

public interface IResultCallback {
    void onError(String code, String error);

    void onSuccess();
}
