/*
 * Stand-in for the SDK network layer's response envelope: the API asked, success, error code and
 * message.
 */
package com.calverex.smart.android.network.http;

public class BusinessResponse {
    public String apiName;
    public boolean success;
    public String errorCode;
    public String errorMsg;

    public BusinessResponse() {
    }

    public BusinessResponse(boolean success, String errorCode, String errorMsg) {
        this.success = success;
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public String getErrorCode() {
        return errorCode;
    }
}
