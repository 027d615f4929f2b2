/*
 * Stand-in for the mini-app container's event bus to the mini-app page: the container context
 * keeps each sent event (name and data) in order.
 */
package com.calverex.android.universal.base;

public class TUNIEventBus {
    public static void sendEvent(TUNIContext context, String event, Object data) {
        context.sentEvents.add(new Object[]{event, data});
    }
}
