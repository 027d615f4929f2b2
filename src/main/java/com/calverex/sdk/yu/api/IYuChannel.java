/*
 * A Yu channel: relays the state of mesh devices (their dps and online state) between the phone and
 * the Yu network, and runs the phone's work station on it.
 */
package com.calverex.sdk.yu.api;

public interface IYuChannel {
    interface DeviceStatus {
        boolean isOnline();
    }

    void workStationStart();

    void reportDps(String devId, String dps);

    void onlineStatusChanged(String devId, boolean online, String dps);

    void offlineYuAndAddLocalDevice(String devId);

    void removeLocal(String devId);

    DeviceStatus getStatus(String devId);

    void release();
}
