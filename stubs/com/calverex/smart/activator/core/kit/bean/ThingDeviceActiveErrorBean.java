/*
 * Stand-in for the activator core kit's activation error: code, message, mode and device uuid.
 */
package com.calverex.smart.activator.core.kit.bean;

import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum;

public class ThingDeviceActiveErrorBean {
    public String errCode;
    public String errMsg;
    public ThingDeviceActiveModeEnum mode;
    public String uuid;
}
