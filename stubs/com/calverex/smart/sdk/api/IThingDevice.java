/*
 * Stand-in for the SDK's handle on one device: send dps, listen to it, ask its Wi-Fi signal.
 */
package com.calverex.smart.sdk.api;

public interface IThingDevice {
    void publishDps(String dps, IResultCallback callback);

    void registerDevListener(IDevListener listener);

    void unRegisterDevListener();

    void requestWifiSignal(WifiSignalListener listener);
}
