/*
 * Common ground of the device activation use cases: start and stop, the tag they log under, and
 * the error and limit reports they hand to the builder's listener.
 */
package unnamed

import android.util.Log
import com.calverex.smart.activator.core.kit.bean.ThingDeviceActiveErrorBean
import com.calverex.smart.activator.core.kit.bean.ThingDeviceActiveLimitBean
import com.calverex.smart.activator.core.kit.builder.ThingDeviceActiveBuilder
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum
import com.calverex.smart.android.ble.api.ConfigErrorBean

abstract class BaseDeviceActiveUseCase {

    abstract val tag: String

    abstract fun start(builder: ThingDeviceActiveBuilder)

    abstract fun stop()

    fun log(msg: String) {
        Log.i(tag, msg)
    }

    fun buildError(
        code: String?,
        msg: String?,
        mode: ThingDeviceActiveModeEnum,
        uuid: String? = null
    ): ThingDeviceActiveErrorBean = ThingDeviceActiveErrorBean().apply {
        errCode = code
        errMsg = msg
        this.mode = mode
        this.uuid = uuid
    }

    /**
     * A config error that names a limit code is a limit on the device, not a failure.
     */
    fun checkLimit(
        data: ConfigErrorBean,
        uuid: String?,
        mode: ThingDeviceActiveModeEnum
    ): ThingDeviceActiveLimitBean? {
        if (data.errorCode.isNullOrEmpty() || data.errorCode !in LIMIT_CODES) return null
        return ThingDeviceActiveLimitBean().apply {
            this.uuid = uuid
            errorCode = data.errorCode
            errorMsg = data.errorMsg
            this.mode = mode
        }
    }

    open fun release() {
        log("release")
    }

    companion object {
        private val LIMIT_CODES = setOf("207201", "207206", "207207")
    }
}
