/*
 * Stand-in for the SDK's Wi-Fi signal answer.
 */
package com.calverex.smart.sdk.api;

public interface WifiSignalListener {
    void onSignalValueFind(String signal);

    void onError(String errorCode, String errorMsg);
}
