/*
 * Callback of one XRequest: the outcome its deliverSuccess or deliverError posts to the main thread.
 */
package com.calverex.smart.android.ble.connect.request;

public interface XResponse {
    void onCommandSuccess();

    void onError(Exception error);
}
