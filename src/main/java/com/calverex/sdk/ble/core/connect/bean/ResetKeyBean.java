/*
 * Data holder for a reset-key reply: key material in the public fields encryptedAuthKey, random
 * and resetKey, plus device id, name, icon URL, error code, error message and a bind flag behind
 * accessors. ResetScanDeviceManager reads errorCode, bindStatus, resetKey and random from it to
 * build a check result, and toString lists every field for logs.
 */
package com.calverex.sdk.ble.core.connect.bean;

import androidx.mediarouter.media.e_2;

import chip.devicecontroller.n_2;

import textutil.LogMessageBuilder;

public class ResetKeyBean {
    private boolean bindStatus;
    /**
     * encryptedAuthKey and random have no accessor, so callers read these public fields directly;
     * random is copied as is into the check result.
     */
    public String encryptedAuthKey;
    private String devId;
    private String errorCode;
    private String errorMsg;
    private String iconUrl;
    private String name;
    public String random;
    public String resetKey;

    @Override
    public String toString() {
        StringBuilder sb = LogMessageBuilder.create("ResetKeyBean{encryptedAuthKey='");
        n_2.B(sb, this.encryptedAuthKey, '\'', ", random='");
        n_2.B(sb, this.random, '\'', ", resetKey='");
        n_2.B(sb, this.resetKey, '\'', ", name='");
        n_2.B(sb, this.name, '\'', ", errorCode='");
        n_2.B(sb, this.errorCode, '\'', ", devId='");
        n_2.B(sb, this.devId, '\'', ", iconUrl='");
        n_2.B(sb, this.iconUrl, '\'', ", errorMsg='");
        n_2.B(sb, this.errorMsg, '\'', ", bindStatus=");
        return e_2.n(sb, this.bindStatus, '}');
    }

    public String getDevId() {
        return this.devId;
    }

    public String getErrorCode() {
        return this.errorCode;
    }

    public String getErrorMsg() {
        return this.errorMsg;
    }

    public String getIconUrl() {
        return this.iconUrl;
    }

    public String getName() {
        return this.name;
    }

    public String getResetKey() {
        return this.resetKey;
    }

    /**
     * The check flow reads this only when the error code is neither of the two bind-refusal codes,
     * and uses it to choose between two success business codes.
     */
    public boolean isBindStatus() {
        return this.bindStatus;
    }

    public void setBindStatus(boolean bindStatus) {
        this.bindStatus = bindStatus;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setResetKey(String resetKey) {
        this.resetKey = resetKey;
    }
}
