/*
 * Stand-in for the activator bizbundle's callback of its Wi-Fi input page: the SSID and password
 * the user entered.
 */
package com.calverex.smart.activator.plug.mesosphere.api;

public interface IThingWifiInputOperateCallback {
    void wifiInfo(String wifiName, String wifiPassword);
}
