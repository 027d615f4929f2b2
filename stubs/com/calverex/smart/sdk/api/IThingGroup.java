/*
 * Stand-in for the SDK's handle on one device group: send dps to all members, listen to it.
 */
package com.calverex.smart.sdk.api;

public interface IThingGroup {
    void publishDps(String dps, IResultCallback callback);

    void registerGroupListener(IGroupListener listener);

    void unRegisterGroupListener();
}
