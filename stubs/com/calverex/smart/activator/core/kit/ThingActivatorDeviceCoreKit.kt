/*
 * Stand-in for the activator core kit's device entry (a Kotlin object). Its BLE operator hands the
 * scan to the cloud stand-in (ThingHomeSdk's BLE operator, which reports the seeded nearby devices)
 * and keeps the phone's classic Bluetooth bonds by mac; its BLE manager answers a device's bond
 * state from the cloud's device mac; its BLE activator joins a scanned device to the bean's home
 * in the cloud stand-in. Answers come on the main thread.
 */
package com.calverex.smart.activator.core.kit

import com.calverex.smart.android.ble.api.BleScanResponse
import com.calverex.smart.android.ble.api.BluetoothBondStateBean
import com.calverex.smart.android.ble.api.LeScanSetting
import com.calverex.smart.home.sdk.CloudStore
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.home.sdk.callback.IThingResultCallback
import com.calverex.smart.sdk.api.IBleActivatorListener
import com.calverex.smart.sdk.api.IResultCallback
import com.calverex.smart.sdk.bean.BleActivatorBean
import com.calverex.smart.sdk.bean.DeviceBean

object ThingActivatorDeviceCoreKit {
    private val bonded = mutableSetOf<String>()
    private val bleOperator = BleOperator()
    private val bleManager = BleManager()
    private val activator = Activator()

    fun getBleOperator(): BleOperator = bleOperator

    fun getBleManager(): BleManager = bleManager

    fun getActivator(): Activator = activator

    class BleOperator {
        fun startLeScan(setting: LeScanSetting, response: BleScanResponse) {
            ThingHomeSdk.getBleOperator().startLeScan(setting, response)
        }

        fun stopLeScan() {
            CloudStore.get().record("stopLeScan")
        }

        fun createBond(mac: String, callback: IResultCallback) {
            CloudStore.get().record("createBond $mac")
            bonded.add(mac)
            CloudStore.post { callback.onSuccess() }
        }

        fun removeBond(mac: String, callback: IResultCallback) {
            CloudStore.get().record("removeBond $mac")
            val removed = bonded.remove(mac)
            CloudStore.post { if (removed) callback.onSuccess() else callback.onError("NOT_BONDED", "No bond $mac") }
        }
    }

    class BleManager {
        fun getBluetoothState(devId: String, callback: IThingResultCallback<BluetoothBondStateBean>) {
            val device = CloudStore.get().device(devId)
            CloudStore.post {
                if (device == null) {
                    callback.onError("DEVICE_NOT_EXIST", "No device $devId")
                } else {
                    callback.onSuccess(BluetoothBondStateBean().apply {
                        mac = device.mac
                        pair = device.mac != null && device.mac in bonded
                    })
                }
            }
        }
    }

    class Activator {
        fun newBleActivator(): BleActivator = BleActivator()
    }

    class BleActivator {
        fun startActivator(bean: BleActivatorBean, listener: IBleActivatorListener) {
            val s = CloudStore.get()
            val home = s.homes.firstOrNull { it.homeId == bean.homeId }
            s.record("startBleActivator ${bean.uuid} home=${bean.homeId}")
            if (home == null) {
                CloudStore.post { listener.onFailure(-1, "No home ${bean.homeId}", null) }
                return
            }
            var device = s.device(bean.uuid)
            if (device == null) {
                device = DeviceBean().apply {
                    devId = bean.uuid
                    name = bean.name ?: "Device ${bean.uuid}"
                    productId = bean.productId
                    setMac(bean.mac)
                    isOnline = true
                    dps = HashMap()
                }
                home.deviceList.add(device)
                s.save()
            }
            val bound: DeviceBean = device
            CloudStore.post { listener.onSuccess(bound) }
        }

        fun stopActivator(uuid: String?) {
            CloudStore.get().record("stopBleActivator $uuid")
        }
    }
}
