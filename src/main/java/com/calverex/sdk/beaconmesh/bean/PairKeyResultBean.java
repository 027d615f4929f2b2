/*
 * Mutable result holder for one pair-key outcome: the device MAC, the pair key, an error code and
 * a success flag. It has only the implicit no-argument constructor, so every field starts unset
 * and is filled by setters.
 */
package com.calverex.sdk.beaconmesh.bean;

import androidx.annotation.NonNull;

public class PairKeyResultBean {

    private String mac;
    private String pairKey;
    private String errorCode;
    /**
     * Defaults to false, so a bean that setSuccess was never called on reads as a failure.
     */
    private boolean success;

    @NonNull
    @Override
    public String toString() {
        return "PairKeyResultBean{" +
                "mac='" + mac + '\'' +
                ", pairKey='" + pairKey + '\'' +
                ", errorCode='" + errorCode + '\'' +
                ", success=" + success +
                '}';
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getMac() {
        return mac;
    }

    public String getPairKey() {
        return pairKey;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setPairKey(String pairKey) {
        this.pairKey = pairKey;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
