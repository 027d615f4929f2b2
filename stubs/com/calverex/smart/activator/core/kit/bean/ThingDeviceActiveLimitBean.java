/*
 * Stand-in for the activator core kit's "device cannot be activated here" report.
 */
package com.calverex.smart.activator.core.kit.bean;

import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum;

public class ThingDeviceActiveLimitBean {
    public String uuid;
    public String errorCode;
    public String errorMsg;
    public ThingDeviceActiveModeEnum mode;
}
