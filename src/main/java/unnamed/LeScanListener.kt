/*
 * Waits in the BLE scan for the device the QR code names (by uuid, or by mac when given); on
 * finding it, ends the scan and starts the single BLE activator for it, whose outcome reaches the
 * listener through QRCodeSingleBleDeviceActiveUseCase.SingleBleActivatorListener.
 */
package unnamed

import android.text.TextUtils
import com.calverex.smart.activator.core.kit.ThingActivatorDeviceCoreKit
import com.calverex.smart.activator.core.kit.listener.IThingDeviceActiveListener
import com.calverex.smart.android.ble.api.BleScanResponse
import com.calverex.smart.android.ble.api.ScanDeviceBean
import com.calverex.smart.sdk.bean.BleActivatorBean

class LeScanListener(
    val useCase: QRCodeSingleBleDeviceActiveUseCase,
    val uuid: String?,
    val mac: String?,
    val listener: IThingDeviceActiveListener
) : BleScanResponse {

    private var found = false

    override fun onResult(bean: ScanDeviceBean) {
        if (found) return
        if (!TextUtils.equals(bean.uuid, uuid) && (TextUtils.isEmpty(mac) || !TextUtils.equals(bean.mac, mac))) return
        found = true
        useCase.log("found ${bean.uuid}")
        ThingActivatorDeviceCoreKit.getBleOperator().stopLeScan()
        val activatorBean = BleActivatorBean().apply {
            uuid = bean.uuid
            mac = bean.mac
            address = bean.address
            productId = bean.productId
            name = bean.name
            deviceType = bean.deviceType
            homeId = useCase.relationId
            timeout = useCase.timeoutSeconds * 1000
        }
        ThingActivatorDeviceCoreKit.getActivator().newBleActivator().startActivator(
            activatorBean,
            QRCodeSingleBleDeviceActiveUseCase.SingleBleActivatorListener(useCase, listener, bean)
        )
    }
}
