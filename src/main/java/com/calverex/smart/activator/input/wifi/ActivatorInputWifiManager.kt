/*
 * Ends the Wi-Fi input page: a confirm hands the typed Wi-Fi and password on to the pairing that
 * asked for them (the bizbundle's pending Wi-Fi request) and returns them as the page's result; a
 * cancel drops the pending request.
 */
package com.calverex.smart.activator.input.wifi

import android.app.Activity
import android.content.Intent
import com.calverex.smart.activator.core.kit.utils.logi
import com.calverex.smart.activator.input.wifi.inter.InputWifiClickTypeEnum
import com.calverex.smart.activator.plug.mesosphere.ThingDeviceActivatorManager

object ActivatorInputWifiManager {
    fun confirm(activity: Activity, ssid: String, password: String) {
        ThingDeviceActivatorManager.INSTANCE.wifiOperateManager.input(ssid, password)
        activity.setResult(Activity.RESULT_OK, Intent().putExtra("ssid", ssid).putExtra("password", password))
        quit(activity, InputWifiClickTypeEnum.CONFIRM)
        activity.finish()
    }

    fun quit(activity: Activity, type: InputWifiClickTypeEnum) {
        logi("input wifi quit $type")
        if (type == InputWifiClickTypeEnum.CANCEL) ThingDeviceActivatorManager.INSTANCE.wifiOperateManager.cancel()
    }
}
