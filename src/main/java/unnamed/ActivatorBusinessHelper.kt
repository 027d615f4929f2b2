/*
 * The activator's cloud requests: holds the Business that sends them and asks for the product
 * info of a scanned device.
 */
package unnamed

import builders.ApiParamsFiller
import com.calverex.smart.activator.core.kit.bean.ActivatorProductInfoBean
import com.calverex.smart.android.base.ApiParams
import com.calverex.smart.android.network.Business

class ActivatorBusinessHelper {

    val business = Business()

    fun queryProductInfo(
        productId: String?,
        uuid: String?,
        mac: String?,
        needAuth: Boolean,
        listener: Business.ResultListener<ActivatorProductInfoBean>
    ) {
        val apiParams = ApiParams("device.product.info.get", "1.0")
        apiParams.putPostData("productId", productId)
        apiParams.putPostData("uuid", uuid)
        apiParams.putPostData("mac", mac)
        apiParams.putPostData("needAuth", needAuth)
        business.asyncRequest(apiParams, ActivatorProductInfoBean::class.java, listener)
    }
}
