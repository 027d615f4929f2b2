/*
 * Stand-in for the SDK's panel-open listener: told the device id and group id of each panel opened.
 */
package com.calverex.smart.panelcaller.api;

public interface OnPanelOpenListener {
    void onOpenPanel(String devId, long groupId);
}
