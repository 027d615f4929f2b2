/*
 * Stand-in for the SDK's group wait-for-data manager: waits for the group bean in the SDK's cache
 * and opens its panel through the panel caller service.
 */
package com.calverex.smart.panelcaller.manager;

import android.app.Activity;
import android.os.Bundle;

import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.panelcaller.api.AbsPanelCallerService;

public class WaitForGroupDataManager extends AbsWaitForDataManager {
    private final long groupId;
    private final AbsPanelCallerService service;
    private final boolean isAdmin;

    public WaitForGroupDataManager(long groupId, AbsPanelCallerService service, boolean isAdmin) {
        this.groupId = groupId;
        this.service = service;
        this.isAdmin = isAdmin;
    }

    @Override
    public boolean isDataExist() {
        return ThingHomeSdk.getDataInstance().getGroupBean(groupId) != null;
    }

    @Override
    public void goPanel(Activity context) {
        service.goPanel(context, ThingHomeSdk.getDataInstance().getGroupBean(groupId), isAdmin);
    }

    @Override
    public void goPanel(Activity context, Bundle extras) {
        service.goPanel(context, ThingHomeSdk.getDataInstance().getGroupBean(groupId), isAdmin, extras);
    }
}
