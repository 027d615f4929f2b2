/*
 * Stand-in for the SDK's panel event sender: posts panel events on the SDK event bus.
 */
package com.calverex.smart.panelcaller.event;

import com.calverex.smart.android.base.ThingSmartSdk;
import com.calverex.smart.panelcaller.event.type.PaneOpenEventModel;

public class EventSender {
    /** The error shown by the panel loading screen, with whether a fallback plan exists. */
    public static class PreLoadErrorEventModel {
        public final String title;
        public final String error;
        public final boolean hasPlan;

        PreLoadErrorEventModel(String title, String error, boolean hasPlan) {
            this.title = title;
            this.error = error;
            this.hasPlan = hasPlan;
        }
    }

    public static void sendRreLoadErrorEvent(String title, String error, boolean hasPlan) {
        ThingSmartSdk.getEventBus().post(new PreLoadErrorEventModel(title, error, hasPlan));
    }

    public static void sendPanelOpenEvent(String devId, long groupId) {
        ThingSmartSdk.getEventBus().post(new PaneOpenEventModel(devId, groupId));
    }
}
