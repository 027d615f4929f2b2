/*
 * Collects found-device events from a flow and decides how each one appears in the presenter's
 * view. A device whose uniqueId is already in successUuidList, or already in the view's data, is
 * dropped. Every other device is shown and then goNextDeviceActivate is called. Once batch
 * activation has started, a device that needs Wi-Fi is marked in progress if credentials exist or
 * the user skipped in multi mode. Otherwise it waits on the Wi-Fi input already shown, or opens
 * that input itself.
 */
package com.calverex.smart.activator.search.result.ui.control

import android.text.TextUtils
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum
import com.calverex.smart.activator.search.result.bean.ThingDisplayActiveBean
import com.calverex.smart.activator.search.result.plug.api.enums.ThingDeviceStateEnum
import com.calverex.smart.activator.search.result.util.logInfo
import kotlinx.coroutines.flow.FlowCollector

class StartObserverCollector(private val presenter: SearchDeviceListPresenter) :
    FlowCollector<ThingDisplayActiveBean> {

    override suspend fun emit(value: ThingDisplayActiveBean) {
        if (presenter.successUuidList != null &&
            presenter.successUuidList.isNotEmpty() &&
            presenter.successUuidList.contains(value.uniqueId)
        ) {
            logInfo("current device is already success in list!!!" + " skip logic, successId:${value.uniqueId}")
            return
        } else if (presenter.mView.allData.any { TextUtils.equals(it.uniqueId, value.uniqueId) }) {
            logInfo("current device is same device in list , ${value.deviceName} , ${value.uniqueId}")
            return
        } else {
            logInfo("presenter --- mSearchActiveViewModel find device : ${value.deviceName},id : ${value.uniqueId}")
            //是否已开始全部设备配网。
            if (presenter.isStartAllDevice) {
                //如果需要配网
                if (value.isNeedWifiDevice) {
                    //已经输入wifi，扫描到设备后直接置于配网中。
                    if (presenter.hasWifiInfo()) {
                        value.deviceState = ThingDeviceStateEnum.DEVICE_PROCESS_STATE
                        presenter.mView.findDevice(value)
                        //多配模式且用户点击了跳过，扫描到的设备都显示配网中。
                    } else if (value.isSupport(ThingDeviceActiveModeEnum.MULT_MODE) &&
                        presenter.mView.isClickSkip
                    ) {
                        value.deviceState = ThingDeviceStateEnum.DEVICE_PROCESS_STATE
                        presenter.mView.findDevice(value)
                        //已经走到设置wifi步骤了，等待用户在ssidDialog中设置好密码
                    } else if (presenter.isShowedWifiInput) {
                        presenter.mView.findDevice(value)
                        // Here the state changes only after the device has already been handed to
                        // findDevice, and only while a search is running and the SSID list query
                        // has not been shown.
                        if (presenter.isDeviceSearchingNow() && !presenter.hasQueriedSsidListShow) {
                            value.deviceState = ThingDeviceStateEnum.DEVICE_PROCESS_STATE
                        }

                        //如果还没有开始走配网流程，则提示用户设置wifi.
                        //如果当前设备被强制拉起设置wifi界面，set到presenter，输入密码后自动开始配网。
                    } else {
                        presenter.mView.findDevice(value)
                        // The multi-mode and 5G flags for the input screen come from this device
                        // alone, even when other devices are waiting.
                        presenter.needWifiDevice = value
                        presenter.openWifiInput(
                            value.isSupport(ThingDeviceActiveModeEnum.MULT_MODE),
                            value.scanDeviceBean.isSupport5G
                        )
                    }
                } else {
                    value.deviceState = ThingDeviceStateEnum.DEVICE_PROCESS_STATE
                    presenter.mView.findDevice(value)
                }
            } else {
                presenter.mView.findDevice(value)
            }
            // Reached for every newly shown device, whichever branch above ran, but never for the
            // duplicates skipped earlier.
            presenter.goNextDeviceActivate()
        }

    }
}
