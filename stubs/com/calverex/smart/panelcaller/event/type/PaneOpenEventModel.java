/*
 * Stand-in for the SDK's panel-open event: the device id (null for a group) and group id (-1 for
 * a device) of the panel opened.
 */
package com.calverex.smart.panelcaller.event.type;

public class PaneOpenEventModel {
    private final String devId;
    private final long groupId;

    public PaneOpenEventModel(String devId, long groupId) {
        this.devId = devId;
        this.groupId = groupId;
    }

    public String getDevId() {
        return devId;
    }

    public long getGroupId() {
        return groupId;
    }
}
