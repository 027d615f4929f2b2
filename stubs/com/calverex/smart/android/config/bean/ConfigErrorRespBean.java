/*
 * Stand-in for the SDK's bean of one device pairing error the cloud reports.
 */
package com.calverex.smart.android.config.bean;

public class ConfigErrorRespBean {
    public String devId;
    public String errorCode;
    public String errorMsg;
}
