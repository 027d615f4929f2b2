/*
 * Stand-in for the SDK's panel-load-cancel event interface: the event bus calls it on the main
 * thread when a panel load is cancelled.
 */
package com.calverex.smart.panelcaller.event;

import com.calverex.smart.panelcaller.event.type.PanelLoadCancelEventModel;

public interface PanelLoadCancelEvent {
    void onEventMainThread(PanelLoadCancelEventModel eventModel);
}
