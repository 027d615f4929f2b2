/*
 * Adapts a Business callback for the gateway list into a coroutine continuation. A request failure
 * resumes with the SupportAutoBindGatewayList exception. A null or empty list resumes with null
 * rather than an empty list. Otherwise only the gateways that pass the filter are passed on.
 */
package com.calverex.smart.activator.search.result.ui.control

import com.calverex.smart.activator.core.kit.bean.GatewayPropertyBean
import com.calverex.smart.activator.core.kit.utils.logi
import com.calverex.smart.activator.core.kit.utils.loge
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class SupportAutoBindGatewayListListener(
    private val continuation: Continuation<List<GatewayPropertyBean>?>
) : Business.ResultListener<List<GatewayPropertyBean>> {
    override fun onFailure(
        bizResponse: BusinessResponse?,
        bizResult: List<GatewayPropertyBean>?,
        apiName: String?
    ) {
        loge("$apiName is failure  !!!")
        continuation.resumeWithException(SearchDeviceListPresenter.SupportAutoBindGatewayList())
    }

    override fun onSuccess(
        bizResponse: BusinessResponse?,
        bizResult: List<GatewayPropertyBean>?,
        apiName: String?
    ) {
        if (bizResult.isNullOrEmpty()) {
            loge("List<GatewayPropertyBean> is null !!!")
            continuation.resume(null)
            return
        }

        // Keeps gateways flagged for auto relation whose subMaximum exists and has blu above zero.
        // For example, from an auto-relation gateway with blu 2 and another with blu 0, only the
        // first remains. The filtered list can still be empty, unlike the null result above.
        val filterListGatewayProperty = bizResult.filter { bean: GatewayPropertyBean ->
            bean.isGwAutoRelation && bean.subMaximum != null && bean.subMaximum.blu > 0
        }
        logi("support auto relation gateway list is : $filterListGatewayProperty")
        continuation.resume(filterListGatewayProperty)
    }
}
