/*
 * Stand-in for the SDK's event bus subscriber of the app going to the foreground or background.
 */
package com.calverex.smart.android.device.event;

public interface ForeGroundStatusEvent {
    void onEvent(ForeGroundStatusModel event);
}
