/*
 * Mutable holder for the outcome of a bind check on a device known by MAC and UUID, carrying a
 * success flag, a bind flag and a failure reason. Callers fill it through setters and read it
 * through getters, and toString renders every field on one line for logging.
 */
package com.calverex.sdk.ble.core.connect.bean;

import chip.devicecontroller.n_2;

import textutil.LogMessageBuilder;

public class BindStatusBean {
    private String failReason;
    private String mac;
    private String uuid;
    /**
     * Starts false explicitly, so a bean that no caller marks as bound reports unbound; success
     * also starts false as the language default.
     */
    private boolean deviceBind = false;
    private boolean success;

    public String getFailReason() {
        return this.failReason;
    }

    public String getMac() {
        return this.mac;
    }

    public String getUuid() {
        return this.uuid;
    }

    public boolean isDeviceBind() {
        return this.deviceBind;
    }

    public boolean isSuccess() {
        return this.success;
    }

    public void setDeviceBind(boolean deviceBind) {
        this.deviceBind = deviceBind;
    }

    public void setFailReason(String failReason) {
        this.failReason = failReason;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    @Override
    public String toString() {
        StringBuilder sb = LogMessageBuilder.create("BindStatusBean{deviceBind=");
        sb.append(this.deviceBind);
        sb.append(", success=");
        sb.append(this.success);
        sb.append(", uuid='");
        n_2.B(sb, this.uuid, '\'', ", mac='");
        n_2.B(sb, this.mac, '\'', ", failReason='");
        return n_2.s(sb, this.failReason, '\'', '}');
    }
}
