/*
 * Stand-in for the SDK's device listener that also says where a change came from (1: the local
 * link); the plain listener's calls hand on with from 0.
 */
package com.calverex.smart.sdk.api;

public interface IDevExtendFromListener extends IDevListener {
    void onDpUpdate(String devId, String dps, int from);

    void onStatusChanged(String devId, boolean online, int from);

    void onRemoved(String devId);

    @Override
    default void onDpUpdate(String devId, String dpStr) {
        onDpUpdate(devId, dpStr, 0);
    }

    @Override
    default void onStatusChanged(String devId, boolean online) {
        onStatusChanged(devId, online, 0);
    }

    @Override
    default void onNetworkStatusChanged(String devId, boolean status) {
    }

    @Override
    default void onDevInfoUpdate(String devId) {
    }
}
