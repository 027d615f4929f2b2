/*
 * Stand-in for the SDK's push status: "1" when push is on, "0" when off.
 */
package com.calverex.smart.sdk.bean.push;

public class PushStatusBean {
    public String isPushEnable;

    public String getIsPushEnable() {
        return isPushEnable;
    }
}
