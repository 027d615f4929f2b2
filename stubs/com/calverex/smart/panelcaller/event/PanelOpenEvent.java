/*
 * Stand-in for the SDK's panel-open event interface: the event bus calls it on the main thread
 * when a panel has opened.
 */
package com.calverex.smart.panelcaller.event;

import com.calverex.smart.panelcaller.event.type.PaneOpenEventModel;

public interface PanelOpenEvent {
    void onEventMainThread(PaneOpenEventModel paneOpenEventModel);
}
