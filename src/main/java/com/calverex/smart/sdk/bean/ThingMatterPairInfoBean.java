/*
 * Public-field holder pairing a uuid and passcode with an int status for Matter pairing; status
 * stays 0 until assigned.
 */
package com.calverex.smart.sdk.bean;

/**
 * matter设备配网申请学号bean
 */
public class ThingMatterPairInfoBean {
    public String uuid;
    public String passcode;
    public int status;

    @Override
    public String toString() {
        return "ThingMatterPairInfoBean{" +
                "uuid='" + uuid + '\'' +
                ", passcode='" + passcode + '\'' +
                ", status=" + status +
                '}';
    }
}
