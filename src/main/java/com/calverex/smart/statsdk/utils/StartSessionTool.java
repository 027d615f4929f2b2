/*
 * Keeps one app start ID for the process in a single shared instance. The ID is created lazily
 * from a new UUID and also saved to preferences.
 */
package com.calverex.smart.statsdk.utils;

import android.text.TextUtils;

import com.calverex.smart.android.base.utils.PreferencesUtil;

public class StartSessionTool {

    private static final String APP_START_ID = "app_start_id";

    private String APP_LAUNCH_ID = null;

    /**
     * Replaces both the in-memory ID and the stored value.
     */
    public void createAppStartId() {
        APP_LAUNCH_ID = ThingUUID.createUUID();
        PreferencesUtil.set(APP_START_ID, APP_LAUNCH_ID);
    }

    /**
     * Trace: a null ID creates and stores a new one. An empty ID is reloaded from preferences. Any
     * other ID is returned as it is.
     */
    public String getAppStartId() {
        if (APP_LAUNCH_ID == null) {
            createAppStartId();
            return APP_LAUNCH_ID;
        }
        if (TextUtils.isEmpty(APP_LAUNCH_ID)) {
            APP_LAUNCH_ID = PreferencesUtil.getString(APP_START_ID);
        }
        return APP_LAUNCH_ID;
    }

    /**
     * After this call, the next getAppStartId generates and stores a fresh ID.
     */
    public void resetAppStartId(){
        APP_LAUNCH_ID = null;
    }

    private StartSessionTool() {

    }

    public static StartSessionTool getInstance() {
        return INSTANCE_HOLDER.INSTANCE;
    }


    public static final class INSTANCE_HOLDER {
        private static final StartSessionTool INSTANCE = new StartSessionTool();

        private INSTANCE_HOLDER() {
        }
    }

}
