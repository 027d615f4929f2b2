/*
 * Stand-in for the SDK's bean of a device (gateway) the cloud reports for a pairing token.
 */
package com.calverex.smart.interior.device.bean;

public class GwDevResp {
    public String gwId;

    public String getGwId() {
        return gwId;
    }
}
