/*
 * Stand-in for the SDK network layer's response envelope: success, error code and
 * message, and the decoded business result.
 */
package com.calverex.smart.android.network.http;

public class BusinessResponse {
    public boolean success;
    public String errorCode;
    public String errorMsg;
    private Object bizResult;

    public BusinessResponse() {
    }

    public BusinessResponse(boolean success, String errorCode, String errorMsg) {
        this.success = success;
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public BusinessResponse(boolean success, String errorCode, String errorMsg, Object bizResult) {
        this(success, errorCode, errorMsg);
        this.bizResult = bizResult;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public Object getBizResult() {
        return bizResult;
    }
}
