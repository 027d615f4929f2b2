/*
 * The JavaScript face of TRCTActivatorManager: device-hotspot activation, the hotspot state, and
 * the activation result event.
 */
package com.calverex.smart.rnplugin.trctactivatormanager;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReadableMap;

public interface ITRCTActivatorManagerSpec {
    void startActivator(String devId, Callback startCallBack);

    void getWifiEnable(String devId, Callback callback);

    void deviceActivatorEvent(ReadableMap result);
}
