/*
 * Stand-in for the activator core kit's entry (a Kotlin object): its common cloud requests.
 */
package com.calverex.smart.activator.core.kit

import com.calverex.smart.activator.core.kit.business.CommonBizOpt

object ThingActivatorCoreKit {
    private val commonBizOpt = CommonBizOpt()

    fun getCommonBizOpt(): CommonBizOpt = commonBizOpt
}
