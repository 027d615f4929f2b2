/*
 * Stand-in for the activator bizbundle's entry (a Kotlin object, hence INSTANCE). Its Wi-Fi operate
 * manager stands in for the bizbundle's Wi-Fi input page: startWifiChangeOperate keeps the request
 * until the page answers through input(ssid, password), which hands the credentials to the caller.
 */
package com.calverex.smart.activator.plug.mesosphere;

import android.app.Activity;

import com.calverex.smart.activator.plug.mesosphere.api.IThingWifiInputOperateCallback;

public class ThingDeviceActivatorManager {
    public static final ThingDeviceActivatorManager INSTANCE = new ThingDeviceActivatorManager();

    private final WifiOperateManager wifiOperateManager = new WifiOperateManager();

    public WifiOperateManager getWifiOperateManager() {
        return wifiOperateManager;
    }

    public static class WifiOperateManager {
        private String devId;
        private IThingWifiInputOperateCallback callback;

        public void startWifiChangeOperate(Activity activity, String devId, IThingWifiInputOperateCallback callback) {
            this.devId = devId;
            this.callback = callback;
        }

        /** The device the pending request is for, or null. */
        public String getPendingDevId() {
            return callback == null ? null : devId;
        }

        /** The input page's answer. */
        public void input(String ssid, String password) {
            IThingWifiInputOperateCallback cb = callback;
            callback = null;
            if (cb != null) cb.wifiInfo(ssid, password);
        }
    }
}
