/* A failed jsbridge answer: an error code and message (success false). */
package com.calverex.smart.jsbridge.data;

/**
 * Nothing here sets success. It stays false only because that is the boolean default in
 * ResponseData, unless a caller sets it.
 */
public class ErrorResponseData extends ResponseData {
    /**
     * Values callers can put into errorCode. The setter accepts any string, not only these.
     */
    public static final String REQUEST_SERVER_FAIL = "REQUEST_SERVER_FAIL";
    public static final String REQUEST_SERVER_NO_DATA = "REQUEST_SERVER_NO_DATA";

    private String errorCode;
    private String errorMsg;

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }
}
