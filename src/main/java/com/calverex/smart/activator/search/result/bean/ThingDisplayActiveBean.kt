/*
 * A found device as the search result lists it: the scan it came from, the pairing modes it takes,
 * whether it needs the home Wi-Fi to pair, and where its pairing stands.
 */
package com.calverex.smart.activator.search.result.bean

import com.calverex.smart.activator.core.kit.bean.ThingActivatorScanDeviceBean
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum
import com.calverex.smart.activator.search.result.plug.api.enums.ThingDeviceStateEnum

class ThingDisplayActiveBean(
    val scanDeviceBean: ThingActivatorScanDeviceBean,
    private val modes: Set<ThingDeviceActiveModeEnum>,
    val isNeedWifiDevice: Boolean,
) {
    val uniqueId: String? get() = scanDeviceBean.uniqueId
    val deviceName: String? get() = scanDeviceBean.name
    var deviceState = ThingDeviceStateEnum.DEVICE_WAIT_STATE

    fun isSupport(mode: ThingDeviceActiveModeEnum): Boolean = mode in modes
}
