/*
 * Stand-in for the SDK's firmware update listener: status (2 updating, 3 done, 1 back to
 * available), progress in percent, success or failure.
 */
package com.calverex.smart.sdk.api;

public interface IOtaListener {
    void onStatusChanged(int status);

    void onProgress(int percent);

    void onSuccess();

    void onFailure(String code, String error);
}
