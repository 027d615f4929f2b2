/*
 * Stand-in for the SDK's handle on one room.
 */
package com.calverex.smart.home.sdk.api;

import com.calverex.smart.sdk.api.IResultCallback;

public interface IThingRoom {
    void addDevice(String devId, IResultCallback callback);
}
