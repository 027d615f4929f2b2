/*
 * What the activation page shows of its search: the devices found, how many are found and paired
 * and whether pairing started (uiState), the last change ("name: state"), the paired count, and
 * whether a device waits for the home Wi-Fi.
 */
package com.calverex.smart.activator.activation.ui.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.calverex.smart.activator.search.result.bean.ThingDisplayActiveBean
import com.calverex.smart.activator.search.result.plug.api.enums.ThingDeviceStateEnum

class ActivatorViewModel : ViewModel() {
    val devices = MutableLiveData<List<ThingDisplayActiveBean>>(emptyList())
    val uiState = MutableLiveData<Triple<Int, Int, Boolean>>()
    val lastChange = MutableLiveData<String>()
    val pairedCount = MutableLiveData<Int>()
    val wifiNeeded = MutableLiveData(false)

    fun update(list: List<ThingDisplayActiveBean>, changed: ThingDisplayActiveBean) {
        val paired = list.count { it.deviceState == ThingDeviceStateEnum.DEVICE_SUCCESS_STATE }
        val started = list.any { it.deviceState != ThingDeviceStateEnum.DEVICE_WAIT_STATE }
        devices.value = list.toList()
        uiState.value = Triple(list.size, paired, started)
        lastChange.value = "${changed.deviceName}: ${changed.deviceState}"
        pairedCount.value = paired
    }
}
