/*
 * Stand-in for the SDK's device response bean (the cloud's answer to a device-info request).
 */
package com.calverex.smart.interior.device.bean;

public class DeviceRespBean {
    public String devId;
    public String name;
    public String productId;
    public java.util.Map<String, Object> dps;

    public java.util.Map<String, Object> getDps() {
        return dps;
    }
}
