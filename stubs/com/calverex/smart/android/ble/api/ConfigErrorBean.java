/*
 * Stand-in for the SDK's activation error detail.
 */
package com.calverex.smart.android.ble.api;

public class ConfigErrorBean {
    public String errorCode;
    public String errorMsg;
    public String devId;
    public String name;
}
