/*
 * The search result page as its presenter drives it: the devices listed, whether the user skipped
 * the Wi-Fi, and what the presenter shows there.
 */
package com.calverex.smart.activator.search.result.ui.control

import com.calverex.smart.activator.core.kit.bean.GatewayPropertyBean
import com.calverex.smart.activator.search.result.bean.ThingDisplayActiveBean

interface ISearchDeviceListView {
    val allData: List<ThingDisplayActiveBean>
    val isClickSkip: Boolean

    /** Lists a newly found device (or shows a listed one's new state). */
    fun findDevice(bean: ThingDisplayActiveBean)

    fun showWifiInput(isMultiMode: Boolean, support5G: Boolean)

    fun showAutoBindGateways(gateways: List<@JvmSuppressWildcards GatewayPropertyBean>)

    fun finishActivity(isOpenPanel: Boolean)
}
