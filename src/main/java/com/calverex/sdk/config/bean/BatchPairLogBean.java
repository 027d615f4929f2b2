/*
 * Flat log record for one device in a batch pairing run. It holds identifiers (pair_id, token,
 * uuid, mac, address, pid), the type, stage times kept as strings from start_time through
 * cancel_time, an error code and message, bleRSSI and an extendsData map. Every field is public,
 * so callers fill the record directly without setters.
 */
package com.calverex.sdk.config.bean;

import chip.devicecontroller.n_2;

import textutil.LogMessageBuilder;

import java.util.Map;

public class BatchPairLogBean {
    public String add_time;
    public String address;
    public String bleRSSI;
    public String cancel_time;
    public String errorCode;
    public String errorMsg;
    public Map<String, Object> extendsData;
    public String fail_time;
    public String mac;
    public String pair_id;
    public String pair_time;
    public String pid;
    public String poll_time;
    public String rcv_time;
    public String start_time;
    public String token;
    public String type;
    public String uuid;

    @Override
    public String toString() {
        // toString labels start_time as startTime, quotes every string except errorCode, and
        // leaves extendsData out.
        StringBuilder sb = LogMessageBuilder.create("BatchPairLogBean{pair_id='");
        n_2.B(sb, this.pair_id, '\'', ", type='");
        n_2.B(sb, this.type, '\'', ", startTime='");
        n_2.B(sb, this.start_time, '\'', ", add_time='");
        n_2.B(sb, this.add_time, '\'', ", pair_time='");
        n_2.B(sb, this.pair_time, '\'', ", rcv_time='");
        n_2.B(sb, this.rcv_time, '\'', ", poll_time='");
        n_2.B(sb, this.poll_time, '\'', ", fail_time='");
        n_2.B(sb, this.fail_time, '\'', ", cancel_time='");
        n_2.B(sb, this.cancel_time, '\'', ", token='");
        n_2.B(sb, this.token, '\'', ", uuid='");
        n_2.B(sb, this.uuid, '\'', ", mac='");
        n_2.B(sb, this.mac, '\'', ", address='");
        n_2.B(sb, this.address, '\'', ", pid='");
        n_2.B(sb, this.pid, '\'', ", errorCode=");
        sb.append(this.errorCode);
        sb.append(", errorMsg='");
        n_2.B(sb, this.errorMsg, '\'', ", bleRSSI='");
        return n_2.s(sb, this.bleRSSI, '\'', '}');
    }
}
