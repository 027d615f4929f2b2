/*
 * Resumes DeviceDiscoveryHelper's product-info wait with the product info, or null when the
 * request fails.
 */
package unnamed

import com.calverex.smart.activator.core.kit.bean.ActivatorProductInfoBean
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/**
 * Adapts a Business result listener to one resume of a coroutine continuation, so the suspended
 * caller gets the request's outcome as a return value.
 */
class ProductInfoCallback(
    val continuation: Continuation<ActivatorProductInfoBean?>
) : Business.ResultListener<ActivatorProductInfoBean> {

    /**
     * Error details are dropped; the waiting caller sees only null.
     */
    override fun onFailure(bizResponse: BusinessResponse?, result: ActivatorProductInfoBean?, apiName: String?) {
        continuation.resume(null)
    }

    /**
     * result may itself be null, so the caller cannot tell an empty success from a failure.
     */
    override fun onSuccess(bizResponse: BusinessResponse?, result: ActivatorProductInfoBean?, apiName: String?) {
        continuation.resume(result)
    }
}
