/*
 * Drives the search result page. The search hears nearby devices through the core kit's BLE scan;
 * each one goes through StartObserverCollector into the page's list. Once the user starts pairing
 * all of them, the devices being paired are paired one after another through the multi-mode
 * activator with the home's pairing token (from the cloud) and the home Wi-Fi, which a device that
 * needs it asks for first. The auto-bind step asks the cloud which gateways of the home take new
 * sub-devices; a failure there ends the page (ExitLogicExceptionHandler).
 */
package com.calverex.smart.activator.search.result.ui.control

import com.calverex.smart.activator.core.kit.ThingActivatorCoreKit
import com.calverex.smart.activator.core.kit.ThingActivatorDeviceCoreKit
import com.calverex.smart.activator.core.kit.bean.GatewayPropertyBean
import com.calverex.smart.activator.core.kit.bean.ThingActivatorScanDeviceBean
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum
import com.calverex.smart.activator.search.result.bean.ThingDisplayActiveBean
import com.calverex.smart.activator.search.result.plug.api.enums.ThingDeviceStateEnum
import com.calverex.smart.activator.search.result.util.logInfo
import android.content.Context
import com.calverex.smart.android.ble.api.BleConfigType
import com.calverex.smart.android.ble.api.LeScanSetting
import com.calverex.smart.android.ble.api.ScanDeviceBean
import com.calverex.smart.android.ble.api.ScanType
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.sdk.api.IMultiModeActivatorListener
import com.calverex.smart.sdk.api.IThingActivatorGetToken
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.sdk.bean.MultiModeActivatorBean
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import kotlin.coroutines.suspendCoroutine

class SearchDeviceListPresenter(val mView: ISearchDeviceListView, private val homeId: Long) {
    class MiniProgramPathException : Exception()
    class SupportAutoBindGatewayList : Exception()

    val successUuidList: MutableList<String> = mutableListOf()
    var isStartAllDevice = false
        private set
    var isShowedWifiInput = false
        private set
    var hasQueriedSsidListShow = false
    var needWifiDevice: ThingDisplayActiveBean? = null
    private var ssid: String? = null
    private var pass: String? = null
    private var token: String? = null
    private var searching = false
    private var pairing: ThingDisplayActiveBean? = null
    private val scope = MainScope()
    private val found = MutableSharedFlow<ThingDisplayActiveBean>(extraBufferCapacity = 64)

    fun hasWifiInfo(): Boolean = !ssid.isNullOrEmpty()

    fun isDeviceSearchingNow(): Boolean = searching

    fun startSearch() {
        searching = true
        scope.launch { found.collect(StartObserverCollector(this@SearchDeviceListPresenter)) }
        val setting = LeScanSetting.Builder().addScanType(ScanType.SINGLE).setTimeout(60_000).build()
        ThingActivatorDeviceCoreKit.getBleOperator().startLeScan(setting) { scan -> found.tryEmit(display(scan)) }
    }

    private fun display(scan: ScanDeviceBean): ThingDisplayActiveBean {
        val needWifi = scan.configType?.startsWith(BleConfigType.CONFIG_TYPE_WIFI.type) == true
        val bean = ThingActivatorScanDeviceBean().apply {
            uniqueId = scan.uuid
            name = scan.name
            productId = scan.productId
            mac = scan.mac
        }
        val modes = if (needWifi) setOf(ThingDeviceActiveModeEnum.SINGLE_BLE, ThingDeviceActiveModeEnum.MULT_MODE)
        else setOf(ThingDeviceActiveModeEnum.SINGLE_BLE)
        return ThingDisplayActiveBean(bean, modes, needWifi)
    }

    /** Starts pairing every listed device, once the cloud gave the home's pairing token. */
    fun startAllDevice() {
        ThingHomeSdk.getActivatorInstance().getActivatorToken(homeId, object : IThingActivatorGetToken {
            override fun onSuccess(token: String) {
                this@SearchDeviceListPresenter.token = token
                isStartAllDevice = true
                for (bean in mView.allData) {
                    if (bean.deviceState == ThingDeviceStateEnum.DEVICE_WAIT_STATE && (!bean.isNeedWifiDevice || hasWifiInfo())) {
                        bean.deviceState = ThingDeviceStateEnum.DEVICE_PROCESS_STATE
                        mView.findDevice(bean)
                    } else if (bean.isNeedWifiDevice && !hasWifiInfo() && !isShowedWifiInput) {
                        needWifiDevice = bean
                        openWifiInput(bean.isSupport(ThingDeviceActiveModeEnum.MULT_MODE), bean.scanDeviceBean.isSupport5G)
                    }
                }
                goNextDeviceActivate()
            }

            override fun onFailure(errorCode: String, errorMsg: String) {
                logInfo("no pairing token: $errorMsg")
                finishActivity(false)
            }
        })
    }

    fun openWifiInput(isMultiMode: Boolean, support5G: Boolean) {
        isShowedWifiInput = true
        mView.showWifiInput(isMultiMode, support5G)
    }

    /** The Wi-Fi the user typed: the devices waiting for it are paired with it. */
    fun setWifiInfo(ssid: String, pass: String) {
        this.ssid = ssid
        this.pass = pass
        for (bean in mView.allData) {
            if (bean.isNeedWifiDevice && bean.deviceState == ThingDeviceStateEnum.DEVICE_WAIT_STATE) {
                bean.deviceState = ThingDeviceStateEnum.DEVICE_PROCESS_STATE
                mView.findDevice(bean)
            }
        }
        goNextDeviceActivate()
    }

    /** Pairs the next device being paired, unless one is being paired now or pairing has not started. */
    fun goNextDeviceActivate() {
        if (!isStartAllDevice || pairing != null) return
        val next = mView.allData.firstOrNull {
            it.deviceState == ThingDeviceStateEnum.DEVICE_PROCESS_STATE && (!it.isNeedWifiDevice || hasWifiInfo())
        } ?: return
        pairing = next
        val scan = ScanDeviceBean().apply {
            uuid = next.uniqueId
            mac = next.scanDeviceBean.mac
            name = next.deviceName
            productId = next.scanDeviceBean.productId
        }
        val request = MultiModeActivatorBean(scan).apply {
            token = this@SearchDeviceListPresenter.token
            homeId = this@SearchDeviceListPresenter.homeId
            if (next.isNeedWifiDevice) {
                ssid = this@SearchDeviceListPresenter.ssid
                pwd = pass
            }
        }
        ThingHomeSdk.getActivatorInstance().newMultiModeActivator().startActivator(request, object : IMultiModeActivatorListener {
            override fun onSuccess(device: DeviceBean) {
                next.uniqueId?.let { successUuidList.add(it) }
                done(next, ThingDeviceStateEnum.DEVICE_SUCCESS_STATE)
            }

            override fun onFailure(code: Int, msg: String?, handle: Any?) {
                logInfo("pairing ${next.uniqueId} failed: $msg")
                done(next, ThingDeviceStateEnum.DEVICE_FAILURE_STATE)
            }
        })
    }

    private fun done(bean: ThingDisplayActiveBean, state: ThingDeviceStateEnum) {
        bean.deviceState = state
        mView.findDevice(bean)
        pairing = null
        goNextDeviceActivate()
    }

    /** Asks which gateways of the home take new sub-devices on their own; ends the page when asking fails. */
    fun autoBindGateway(isOpenPanel: Boolean) {
        scope.launch(ExitLogicExceptionHandler(CoroutineExceptionHandler, this, isOpenPanel)) {
            val gateways: List<GatewayPropertyBean>? = suspendCoroutine {
                ThingActivatorCoreKit.getCommonBizOpt().getSupportAutoBindGatewayList(homeId, SupportAutoBindGatewayListListener(it))
            }
            mView.showAutoBindGateways(gateways ?: emptyList())
        }
    }

    /** The mini program that binds the product by hand, opened through the router; none (or no answer) opens nothing. */
    fun openManualBind(context: Context, productId: String) {
        scope.launch {
            try {
                val path: String = suspendCoroutine {
                    ThingActivatorCoreKit.getCommonBizOpt().getManualBindMiniProgramPath(productId, MiniProgramPathResultListener(it))
                }
                UrlRouter.execute(context, path)
            } catch (e: MiniProgramPathException) {
                logInfo("no manual bind path for $productId")
            }
        }
    }

    fun finishActivity(isOpenPanel: Boolean) {
        searching = false
        ThingActivatorDeviceCoreKit.getBleOperator().stopLeScan()
        mView.finishActivity(isOpenPanel)
    }

    fun onDestroy() {
        scope.cancel()
    }
}
