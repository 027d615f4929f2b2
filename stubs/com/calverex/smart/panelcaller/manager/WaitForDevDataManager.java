/*
 * Stand-in for the SDK's device wait-for-data manager: waits for the device bean in the SDK's cache
 * and opens its panel through the panel caller service.
 */
package com.calverex.smart.panelcaller.manager;

import android.app.Activity;
import android.os.Bundle;

import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.panelcaller.api.AbsPanelCallerService;

public class WaitForDevDataManager extends AbsWaitForDataManager {
    private final String devId;
    private final AbsPanelCallerService service;

    public WaitForDevDataManager(String devId, AbsPanelCallerService service) {
        this.devId = devId;
        this.service = service;
    }

    @Override
    public boolean isDataExist() {
        return ThingHomeSdk.getDataInstance().getDeviceBean(devId) != null;
    }

    @Override
    public void goPanel(Activity context) {
        service.goPanel(context, ThingHomeSdk.getDataInstance().getDeviceBean(devId));
    }

    @Override
    public void goPanel(Activity context, Bundle extras) {
        service.goPanel(context, ThingHomeSdk.getDataInstance().getDeviceBean(devId), extras);
    }
}
