/*
 * Stand-in for the activator core kit's error codes.
 */
package com.calverex.smart.activator.core.kit.constant;

public enum ThingDeviceActiveErrorCode {
    INVALID_PARAMETER("INVALID_PARAMETER");

    private final String errorCode;

    ThingDeviceActiveErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorCode() {
        return errorCode;
    }
}
