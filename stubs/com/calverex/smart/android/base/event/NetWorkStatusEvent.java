/*
 * Stand-in for the SDK's event bus subscriber of network changes.
 */
package com.calverex.smart.android.base.event;

public interface NetWorkStatusEvent {
    void onEvent(NetWorkStatusEventModel event);
}
