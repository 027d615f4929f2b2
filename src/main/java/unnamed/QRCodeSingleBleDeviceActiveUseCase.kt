/*
 * Drives QR-code activation of a single BLE device. start validates the builder's uuid and
 * relationId, then asks the server whether the device may be scanned again; only when
 * RepeatCheckListener lets it through does the scan begin, together with a once-per-second
 * CountDownTask on the private scheduler. SingleBleActivatorListener turns the activator's outcome
 * into limit, error or success events on the builder's listener, and TimeoutCallback reports a
 * timeout. stop ends the scan and the activator for the stored uuid and shuts the scheduler down.
 */
package unnamed

import android.text.TextUtils
import com.calverex.smart.activator.core.kit.ThingActivatorDeviceCoreKit
import com.calverex.smart.activator.core.kit.builder.ThingDeviceActiveBuilder
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveErrorCode
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum
import com.calverex.smart.activator.core.kit.listener.IThingDeviceActiveListener
import com.calverex.smart.activator.core.kit.network.ActivatorNetworkApiVersionManager
import com.calverex.smart.activator.core.kit.utils.loge
import com.calverex.smart.android.base.ApiParams
import com.calverex.smart.android.ble.api.ConfigErrorBean
import com.calverex.smart.android.ble.api.LeScanSetting
import com.calverex.smart.android.ble.api.ScanDeviceBean
import com.calverex.smart.android.ble.api.ScanType
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.sdk.api.IBleActivatorListener
import com.calverex.smart.sdk.bean.DeviceBean
import builders.ApiParamsFiller
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

class QRCodeSingleBleDeviceActiveUseCase : BaseDeviceActiveUseCase() {

    override val tag = "QRCodeSingleBleDeviceActiveUseCase"
    private var uuid: String? = null
    internal var relationId = 0L
    /**
     * Defaults to 120 s (120000 ms); start replaces both values from builder.timeOut.
     */
    private var timeoutMillis = (120 * 1000).toLong()
    internal var timeoutSeconds = timeoutMillis / 1000
    /**
     * Single thread; once stop shuts it down it accepts no new tasks, so an instance cannot be
     * started again after stop.
     */
    private val scheduler = Executors.newScheduledThreadPool(1)

    private var activatorHelper = ActivatorBusinessHelper()

    /**
     * 开始激活
     * */
    override fun start(builder: ThingDeviceActiveBuilder) {
        // uuid is stored even when validation then fails, and stop uses it to decide whether there
        // is a scan to end.
        uuid = builder.uuid
        timeoutSeconds = builder.timeOut
        // Seconds to milliseconds: a timeOut of 60 gives a 60000 ms scan window.
        timeoutMillis = (timeoutSeconds * 1000).toLong()
        if (TextUtils.isEmpty(uuid) || builder.relationId <= 0L) {
            builder.listener.onActiveError(
                buildError(
                    ThingDeviceActiveErrorCode.INVALID_PARAMETER.errorCode,
                    "",
                    ThingDeviceActiveModeEnum.SINGLE_BLE
                )
            )
            return
        }

        relationId = builder.relationId

        /**
         * 1、请求服务端，检测是否要再次走扫描流程
         * 2、需要再次扫描的流程
         * a、设置扫描时间
         * b、设置扫描类型，优先二维码
         * */
        val onPassed: () -> Unit = passed@{
            if (scheduler.isShutdown) return@passed
            val leScanSetting = LeScanSetting.Builder()
                .setTimeout(timeoutMillis)
                .addScanType(ScanType.SINGLE_QR)
                .addScanType(ScanType.SINGLE)
                .build()
            ThingActivatorDeviceCoreKit.getBleOperator().startLeScan(
                leScanSetting,
                LeScanListener(this, builder.uuid, builder.mac, builder.listener)
            )
            scheduler.scheduleAtFixedRate(
                CountDownTask(this, builder.listener, 0),
                0L,
                1000L,
                TimeUnit.MILLISECONDS
            )
        }

        // Proceeds on request failure or a clean response, and ends with an error when the server
        // refuses a repeat scan.
        val callback = RepeatCheckListener(onPassed, builder.listener, this)

        with(activatorHelper) {
            with(business) {
                val apiVersionPair = ActivatorNetworkApiVersionManager
                    .checkQRCodeSingleBleDeviceRepeat
                val apiParams = ApiParams(apiVersionPair.first, apiVersionPair.second)
                ApiParamsFiller.putParams(relationId, apiParams, "curGid", "uuid", builder.uuid)
                // Asynchronous, so start returns before the scan begins; the outcome arrives on
                // RepeatCheckListener.
                asyncRequest(
                    apiParams,
                    String::class.java,
                    callback
                )
            }
        }
    }

    /**
     * 停止激活，释放资源
     * */
    override fun stop() {
        log("stop")
        // Skipped when start never stored a uuid, as there is then no scan or activator to stop.
        if (!TextUtils.isEmpty(uuid)) {
            ThingActivatorDeviceCoreKit.getBleOperator().stopLeScan()
            ThingActivatorDeviceCoreKit.getActivator().newBleActivator().stopActivator(uuid)
        }
        scheduler.shutdown()
        release()
    }

    class RepeatCheckListener(
        val onPassed: () -> Unit,
        val listener: IThingDeviceActiveListener?,
        val useCase: QRCodeSingleBleDeviceActiveUseCase
    ) :
        Business.ResultListener<String> {
        override fun onFailure(bizResponse: BusinessResponse?, result: String?, error: String?) {
            // A failed check does not block activation; the scan starts anyway.
            onPassed()
        }

        override fun onSuccess(bizResponse: BusinessResponse?, result: String?, error: String?) {
            val canScan = result
            // A null result proceeds; any text containing errorMsg is treated as a refusal and
            // passed through as the error message under code 207302.
            if (canScan?.contains("errorMsg") == true) {
                listener?.onActiveError(
                    useCase.buildError(
                        "207302",
                        canScan,
                        ThingDeviceActiveModeEnum.SINGLE_BLE,
                        useCase.uuid
                    )
                )
            } else {
                onPassed()
            }
        }
    }

    class SingleBleActivatorListener(
        val useCase: QRCodeSingleBleDeviceActiveUseCase,
        val listener: IThingDeviceActiveListener,
        val scanDevice: ScanDeviceBean
    ) :
        IBleActivatorListener {
        override fun onFailure(code: Int, msg: String?, data: Any?) {
            // A limit found in the config error is reported through onActiveLimited alone, with no
            // onActiveError after it.
            if (data is ConfigErrorBean) {
                val limitInfo = useCase.checkLimit(
                    data,
                    scanDevice.uuid,
                    ThingDeviceActiveModeEnum.SINGLE_BLE
                )
                if (limitInfo != null) {
                    listener.onActiveLimited(limitInfo)
                    return
                }
            }

            loge("onActiveError: code = $code  msg = $msg", useCase.tag)
            // The numeric code is sent as its decimal string.
            listener.onActiveError(
                useCase.buildError(
                    code.toString(),
                    msg,
                    ThingDeviceActiveModeEnum.SINGLE_BLE,
                    useCase.uuid
                )
            )
        }

        override fun onSuccess(deviceBean: DeviceBean) {
            useCase.log("onSuccess: deviceBean = ${deviceBean.name}")
            val devId = deviceBean.devId
            // onBind fires with the device id before onActiveSuccess receives the full bean.
            listener.onBind(devId)
            listener.onActiveSuccess(deviceBean)
        }
    }

    internal class TimeoutCallback(
        val listener: IThingDeviceActiveListener,
        val useCase: QRCodeSingleBleDeviceActiveUseCase
    ) : () -> Unit {
        /**
         * Reports an empty code with the message time out, tagged with the BT_QRCODE mode rather
         * than SINGLE_BLE.
         */
        override operator fun invoke() = listener.onActiveError(
            useCase.buildError(
                "",
                "time out",
                ThingDeviceActiveModeEnum.BT_QRCODE,
                useCase.uuid
            )
        )
    }
}
