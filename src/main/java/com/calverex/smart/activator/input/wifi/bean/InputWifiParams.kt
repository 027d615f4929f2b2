/*
 * How the Wi-Fi input page is to run, handed to it as the "wifiInfoParam" extra: for which device
 * and pairing mode, which Wi-Fi lists it offers (seen by the phone, by a Matter device), whether it
 * starts at manual input or after a paused pairing, and the page's style switches.
 */
package com.calverex.smart.activator.input.wifi.bean

import com.calverex.smart.activator.core.kit.bean.ThingActiveWifiInfoBean
import com.calverex.smart.activator.core.kit.constant.ConfigModeEnum
import java.io.Serializable

data class InputWifiParams(
    var devId: String? = null,
    var configModeEnum: ConfigModeEnum? = null,
    var applyFullScreenStyle: Boolean = false,
    var isMatter: Boolean = false,
    var showSkip: Boolean = false,
    var isPlugPlay: Boolean = false,
    var isPauseState: Boolean = false,
    var isGoSettingConnectWifi: Boolean = false,
    var support5G: Boolean = false,
    var retryWifiSSid: String? = null,
    var matterWifiList: List<ThingActiveWifiInfoBean> = emptyList(),
    var connectResult: String? = null,
    var wifiInfoList: List<ThingActiveWifiInfoBean>? = null,
    var openManualPage: Boolean = false,
    var forceSelect: Boolean = false,
) : Serializable
