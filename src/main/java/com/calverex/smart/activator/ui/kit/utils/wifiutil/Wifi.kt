/*
 * The phone's Wi-Fi as the pairing pages see it: the SSID it is connected to (without quotes), or
 * null when it is connected to none.
 */
package com.calverex.smart.activator.ui.kit.utils.wifiutil

import android.content.Context
import android.net.wifi.WifiManager
import com.calverex.smart.sdk.ThingSdk

object Wifi {
    @JvmStatic
    fun getCurrentSsid(): String? {
        val manager = ThingSdk.getApplication()?.applicationContext?.getSystemService(Context.WIFI_SERVICE) as WifiManager?
        val ssid = manager?.connectionInfo?.ssid ?: return null
        return if (ssid == WifiManager.UNKNOWN_SSID) null else ssid.removeSurrounding("\"")
    }
}
