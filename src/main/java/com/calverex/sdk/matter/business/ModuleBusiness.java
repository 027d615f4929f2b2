/*
 * What a Matter device's module supports: commands over more than one fabric's pipeline when its
 * Matter bean says so.
 */
package com.calverex.sdk.matter.business;

import com.calverex.sdk.matterlib.MatterDeviceCache;
import com.calverex.smart.sdk.bean.ThingMatterDeviceBean;

public final class ModuleBusiness {
    public static final ModuleBusiness INSTANCE = new ModuleBusiness();

    public boolean isSupportMultipleFabricPipelines(String devId) {
        ThingMatterDeviceBean bean = MatterDeviceCache.getInstance().getMatterDeviceBean(devId);
        return bean != null && bean.supportMultipleFabric;
    }
}
