/*
 * Stand-in for the SDK's app config: the app's region type, from the pack config key region_type
 * (a ThingRegionEnum name); an app that does not say is international.
 */
package com.calverex.utilscore.config;

import com.calverex.smart.thingpackconfig.PackConfig;

public class ThingAppConfig {
    public static ThingRegionEnum getRegionType() {
        return ThingRegionEnum.valueOf(PackConfig.getString("region_type", ThingRegionEnum.INTERNATION.name()));
    }
}
