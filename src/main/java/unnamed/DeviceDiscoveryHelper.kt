/*
 * Turns one BLE scan result into a discovery record for the caller. discoverDevice suspends twice
 * in order: first on a product-info query, then, for Wi-Fi config devices only, on an
 * auth-property lookup by uuid whose result is kept per uuid in authCache. The plug-play check
 * decides how many auth keys are requested, and the product, 5G and plug-play flags reach
 * onDiscovered exactly once.
 */
package unnamed

import com.calverex.sdk.os.ThingOSDevice
import com.calverex.smart.activator.core.kit.bean.ThingDiscoverDeviceData
import com.calverex.smart.activator.core.kit.utils.logd
import com.calverex.smart.activator.core.kit.utils.logi
import com.calverex.smart.android.ble.api.BleConfigType
import com.calverex.smart.android.ble.api.ScanDeviceBean
import com.calverex.smart.android.network.ThingSmartNetWork
import com.calverex.smart.home.sdk.callback.IThingResultCallback
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

object DeviceDiscoveryHelper {

    private val activatorHelper: ActivatorBusinessHelper = ActivatorBusinessHelper()
    private val authKeysSingle = listOf("tyabiu5y4j")
    /**
     * Requested only when the scan already indicates plug-play, so the lookup can report both
     * flags; otherwise only the first key is asked for.
     */
    private val authKeysAll = listOf("tyabiu5y4j", "tyabi37qaw")
    /**
     * Per-uuid memo of (support5G, supportPlugPlay), filled only on a successful callback, so an
     * error is retried on the next discovery and a cache hit resumes at once without calling the
     * device operator.
     */
    private val authCache = mutableMapOf<String, Pair<Boolean, Boolean>>()

    suspend fun discoverDevice(
        scanDevice: ScanDeviceBean,
        onDiscovered: (ThingDiscoverDeviceData) -> Unit
    ) {
        val productInfo = suspendCoroutine { continuation ->
            activatorHelper.queryProductInfo(
                scanDevice.productId,
                scanDevice.uuid,
                scanDevice.mac,
                true,
                ProductInfoCallback(continuation)
            )
        }
        // Kotlin infix calls group left to right, so the flag test is ((8 and flag) ushr 3) == 1,
        // which is true when bit 3 is set: flag 8 or 9 gives true, flag 7 gives false.
        val isSupportPlugPlay =
            ThingSmartNetWork.isSupportPlugPlay() &&
            BleConfigType.CONFIG_TYPE_WIFI.type == scanDevice.configType &&
            (1 shl 3 and scanDevice.flag ushr 3) == 1
        logd("scanDeviceData is ${scanDevice.uuid},isSupportPlugplay = $isSupportPlugPlay")

        val (support5G, supportPlugPlay) =
            if (BleConfigType.CONFIG_TYPE_WIFI.type == scanDevice.configType) {
                suspendCoroutine<Pair<Boolean, Boolean>> { continuation ->
                    val cached = authCache[scanDevice.uuid]
                    if (cached != null && (!isSupportPlugPlay || cached.second)) {
                        continuation.resume(cached)
                    } else {
                        ThingOSDevice.getDeviceOperator().getAuthPropertyByUUID(
                            scanDevice.uuid,
                            if (isSupportPlugPlay) authKeysAll else authKeysSingle,
                            AuthPropertyCallback(scanDevice.uuid, continuation)
                        )
                    }
                }
            } else {
                // isSupportPlugPlay requires the Wi-Fi config type, so here it is always false and
                // both flags come out false.
                Pair(false, isSupportPlugPlay)
            }

        // With no product info the name and icon are blank and the auth flag defaults to true.
        onDiscovered(
            ThingDiscoverDeviceData(
                scanDevice,
                if (productInfo != null) productInfo.name else "",
                if (productInfo != null) productInfo.icon else "",
                productInfo == null || productInfo.whetherHasAuth,
                supportPlugPlay,
                support5G
            )
        )
    }

    class AuthPropertyCallback(
        val uuid: String,
        val continuation: Continuation<Pair<Boolean, Boolean>>
    ) : IThingResultCallback<Map<String, Any>> {

        override fun onSuccess(result: Map<String, Any>?) {
            val pair =
                if (result != null) {
                    // Only the presence of each key matters; its value is ignored.
                    val support5G = result["tyabiu5y4j"] != null
                    val supportPlugplay = result["tyabi37qaw"] != null
                    logi("uuid = $uuid ,support5G = $support5G ,supportPlugplay = $supportPlugplay")
                    Pair(support5G, supportPlugplay)
                } else {
                    Pair(false, false)
                }
            authCache[uuid] = pair
            continuation.resume(pair)
        }

        override fun onError(code: String?, error: String?) {
            continuation.resume(Pair(false, false))
        }
    }
}
