/*
 * Value holder for a batch of BLE data points: dps maps string keys to values, and timestamp maps
 * keys to long times, alongside an r_sn number and a flag. The constructor sets all four, and
 * setters can replace each one. The maps are stored by reference, so the caller's later changes
 * show through the getters.
 */
package com.calverex.sdk.ble.core.protocol.entity;

import builders.ApiParamsFiller;

import textutil.LogMessageBuilder;

import java.util.Map;

public class StructBleDps {
    private Map<String, Object> dps;
    private int flag;
    private int r_sn;
    private Map<String, Long> timestamp;

    public StructBleDps(Map<String, Object> dps, Map<String, Long> timestamp, int r_sn, int flag) {
        this.dps = dps;
        this.timestamp = timestamp;
        this.r_sn = r_sn;
        this.flag = flag;
    }

    @Override
    public String toString() {
        // The dps map is wrapped in quotes but timestamp is not, and r_sn is appended as a plain
        // int.
        StringBuilder sb = LogMessageBuilder.create("StructBleDps{dps='");
        sb.append(this.dps);
        sb.append('\'');
        sb.append(", timestamp=");
        sb.append(this.timestamp);
        sb.append(", r_sn=");
        sb.append(this.r_sn);
        sb.append(", flag=");
        return ApiParamsFiller.appendIntChar(sb, this.flag, '}');
    }

    public Map<String, Object> getDps() {
        return this.dps;
    }

    public int getFlag() {
        return this.flag;
    }

    public int getR_sn() {
        return this.r_sn;
    }

    public Map<String, Long> getTimestamp() {
        return this.timestamp;
    }

    public void setDps(Map<String, Object> dps) {
        this.dps = dps;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public void setR_sn(int r_sn) {
        this.r_sn = r_sn;
    }

    public void setTimestamp(Map<String, Long> timestamp) {
        this.timestamp = timestamp;
    }
}
