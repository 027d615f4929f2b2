/*
 * Decides which stat events may be sent by combining the user's privacy authorization with the
 * StaticEventUtils whitelist. The constructor seeds a static flag from the current authorization
 * status and registers an observer that overwrites it on every change, so all instances share one
 * flag.
 */
package com.calverex.smart.sdktrackcontrol;

import com.calverex.smart.privacy.auth.api.PrivacyAuthorizationManager;
import com.calverex.smart.statsdkapi.api.EventControlFilter;

public class TrackControlFilter implements EventControlFilter {
    private static boolean allowAnalysis = false;

    public TrackControlFilter() {
        allowAnalysis = PrivacyAuthorizationManager.getInstance().currentAuthorizationStatus();
        addDataCollectSwitchListener();
    }

    @Override
    public boolean beAllowed(String s) {
        // While analysis is not authorized every event is refused, whitelisted or not; once
        // authorized, only whitelisted ids pass.
        if (!allowAnalysis) {
            return false;
        }
        return StaticEventUtils.isAllowed(s);
    }

    @Override
    public boolean isInstantEvent(String s) {
        // The same rule decides instant sending, so every allowed event is also treated as
        // instant.
        if (!allowAnalysis) {
            return false;
        }
        return StaticEventUtils.isAllowed(s);
    }

    // 监听 listen to data collection switch changes
    private void addDataCollectSwitchListener() {
        PrivacyAuthorizationManager.getInstance().registerAuthStatusChangeObserver(
            TrackControlFilter::updateAllowAnalysis);
    }

    /**
     * Invoked by the privacy manager's observer; it writes the static flag so later checks in
     * every instance see the new status.
     */
    private static void updateAllowAnalysis(boolean allowAnalysis) {
        TrackControlFilter.allowAnalysis = allowAnalysis;
    }
}
