/*
 * Stand-in for the SDK's device listener (dp updates, removal, online state, info changes).
 */
package com.calverex.smart.sdk.api;

public interface IDevListener {
    void onDpUpdate(String devId, String dpStr);

    void onRemoved(String devId);

    void onStatusChanged(String devId, boolean online);

    void onNetworkStatusChanged(String devId, boolean status);

    void onDevInfoUpdate(String devId);
}
