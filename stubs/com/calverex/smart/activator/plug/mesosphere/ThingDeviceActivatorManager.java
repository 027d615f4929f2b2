/*
 * Stand-in for the activator bizbundle's entry (a Kotlin object, hence INSTANCE). Its Wi-Fi operate
 * manager keeps a Wi-Fi request of the bizbundle: startWifiChangeOperate keeps the request and opens
 * the project's Wi-Fi input page (InputWifiActivity) for the device, which answers through
 * input(ssid, password), handing the credentials to the caller, or drops it (cancel).
 */
package com.calverex.smart.activator.plug.mesosphere;

import android.app.Activity;
import android.content.Intent;

import com.calverex.smart.activator.input.wifi.InputWifiActivity;
import com.calverex.smart.activator.input.wifi.bean.InputWifiParams;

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
            InputWifiParams params = new InputWifiParams();
            params.setDevId(devId);
            activity.startActivityForResult(new Intent(activity, InputWifiActivity.class).putExtra("wifiInfoParam", params),
                    InputWifiActivity.REQUESTCODE_WIFI_PWD);
        }

        /** The input page was left without an answer. */
        public void cancel() {
            callback = null;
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
