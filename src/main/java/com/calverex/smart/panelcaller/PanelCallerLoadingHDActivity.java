/*
 * The panel loading screen for large screens shown as a pad.
 */
package com.calverex.smart.panelcaller;

import android.app.Activity;

public class PanelCallerLoadingHDActivity extends PanelCallerLoadingActivity {
    public static void startActivity(Activity activity, Long groupId, String devId) {
        activity.startActivity(intent(activity, PanelCallerLoadingHDActivity.class, groupId, devId));
    }
}
