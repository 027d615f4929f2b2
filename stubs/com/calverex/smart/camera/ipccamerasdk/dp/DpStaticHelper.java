/*
 * Stand-in for the camera SDK's dp lookup: a camera supports a dp code when its schema names it.
 */
package com.calverex.smart.camera.ipccamerasdk.dp;

import com.calverex.smart.android.device.bean.SchemaBean;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.sdk.bean.DeviceBean;

public class DpStaticHelper {
    public static boolean isDPSupport(String devId, String dpCode) {
        DeviceBean bean = ThingHomeSdk.getDataInstance().getDeviceBean(devId);
        if (bean == null || bean.schemaMap == null) return false;
        for (SchemaBean schema : bean.schemaMap.values()) {
            if (schema != null && dpCode.equals(schema.code)) return true;
        }
        return false;
    }
}
