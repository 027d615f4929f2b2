/*
 * Stand-in for the panel host's panel parameters: the device a panel activity shows, from its
 * "devId" extra.
 */
package com.calverex.smart.panel.base.utils;

import android.app.Activity;

public class PanelActivityParameterUtil {
    public static String getPanelDeviceID(Activity activity) {
        return activity.getIntent().getStringExtra("devId");
    }
}
