/*
 * The activator's view of the SDK: the space (home) the pairing adds devices to, as the family
 * service says (0 while none is registered).
 */
package com.calverex.smart.activator.ui.kit.utils

import com.calverex.smart.api.MicroContext
import com.calverex.smart.commonbiz.bizbundle.family.api.AbsBizBundleFamilyService

object SDKOperateManager {
    fun getSpaceId(): Long =
        MicroContext.findServiceByInterface<AbsBizBundleFamilyService>(AbsBizBundleFamilyService::class.java.name)?.currentHomeId ?: 0L
}
