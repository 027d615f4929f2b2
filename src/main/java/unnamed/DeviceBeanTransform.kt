/*
 * Deep-copies DeviceBean objects through a fastjson round trip, optionally replacing the copy's
 * uuid.
 */
package unnamed

import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.calverex.smart.activator.core.kit.utils.loge
import com.calverex.smart.sdk.bean.DeviceBean

object DeviceBeanTransform {

    fun cloneDeviceBean(originDeviceBean: DeviceBean): DeviceBean {
        // On any failure the original object itself is returned, so the result may be shared with
        // the caller.
        return try {
            val jsonBean = JSON.toJSON(originDeviceBean)
            JSON.parseObject(jsonBean.toString(), DeviceBean::class.java)
        } catch (t: Throwable) {
            loge("deviceBeanTransform error ,${t.localizedMessage}")
            originDeviceBean
        }
    }

    // 深度拷贝 DeviceBean，并设置 Uuid
    fun cloneDeviceBeanWithUuid(originDeviceBean: DeviceBean, uuid: String?): DeviceBean {
        val cloneDeviceBean = cloneDeviceBean(originDeviceBean)
        // A null or empty uuid keeps the copied one; if the copy failed, this writes to the
        // original bean.
        if (!TextUtils.isEmpty(uuid)) {
            cloneDeviceBean.uuid = uuid
        }
        return cloneDeviceBean
    }
}
