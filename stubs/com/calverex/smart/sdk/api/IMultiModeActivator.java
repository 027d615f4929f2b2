/*
 * Stand-in for the SDK's BLE + Wi-Fi activator.
 */
package com.calverex.smart.sdk.api;

import com.calverex.smart.sdk.bean.MultiModeActivatorBean;

public interface IMultiModeActivator {
    void startActivator(MultiModeActivatorBean bean, IMultiModeActivatorListener listener);

    void startWifiEnable(MultiModeActivatorBean bean, IMultiModeActivatorListener listener);

    void startBleActivator(MultiModeActivatorBean bean, IMultiModeActivatorListener listener);
}
