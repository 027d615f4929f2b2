/*
 * Stand-in for the SDK's device panel opener: no panels here, so each request is recorded in CloudStore's log.
 */
package com.calverex.smart.panelcaller.api;

import android.app.Activity;

import com.calverex.smart.home.sdk.CloudStore;

public abstract class AbsPanelCallerService {
    public void goPanelWithCheckAndTip(Activity activity, String devId) {
        CloudStore.get().record("goPanel device " + devId);
    }

    public void goPanelWithCheckAndTip(Activity activity, long groupId, boolean isAdmin) {
        CloudStore.get().record("goPanel group " + groupId);
    }
}
