/*
 * Stand-in for the SDK's API response: success flag, error code and message.
 */
package com.calverex.smart.android.network.http;

public class BusinessResponse {
    public boolean success;
    public String errorCode;
    private String errorMsg;

    public BusinessResponse(boolean success, String errorCode, String errorMsg) {
        this.success = success;
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
