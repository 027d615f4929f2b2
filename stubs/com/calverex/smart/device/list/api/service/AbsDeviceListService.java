/*
 * Stand-in for the SDK's device list service API: its configuration, whose relation manager says
 * whether the user administers the current home.
 */
package com.calverex.smart.device.list.api.service;

public abstract class AbsDeviceListService {
    public abstract DeviceListConfig getDeviceListConfig();

    public interface DeviceListConfig {
        RelationManager getRelationManager();
    }

    public interface RelationManager {
        boolean isAdmin();
    }
}
