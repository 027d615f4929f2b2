/*
 * The errors the TUNI plugins report to the mini-app through TUNIResultUtil.error: a code (the
 * constant's position) and a default message.
 */
package com.calverex.smart.plugin.tunicode.bean;

public enum TUNIPluginError {
    UNDEFINED_SERVICE_ERROR("service not found"),
    ATOP_REQUEST_ERROR("cloud request failed"),
    BASEKIT_UPLOAD_FILE_ERROR("upload file failed"),
    BizKIT_AI_WS_ERROR("websocket unavailable"),
    BizKIT_NG_PRIVATE_ERROR("raw key is private"),
    BizKIT_NG_RAWKEY_ERROR("raw key not found"),
    ThingKIT_ENCRYPT_KEY_INVALID("encrypt key invalid"),
    ThingKIT_IMAGE_URL_INVALID("image url invalid"),
    ThingKIT_INVALID_IMAGE_PATH_ERROR("image path invalid");

    private final String errorMsg;

    TUNIPluginError(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public int getErrorCode() {
        return ordinal();
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
