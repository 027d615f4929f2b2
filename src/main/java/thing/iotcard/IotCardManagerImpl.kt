/*
 * Implements the IoT card manager by building API requests for card information, real-name
 * authentication data and real-name state sync. Each method fills an ApiParams with an API name, a
 * version and its post data. It then sends the request asynchronously through the shared
 * IotCardBusiness, which passes the parsed result to the caller's listener. onDestroy releases
 * that business object.
 */
package thing.iotcard

import com.calverex.smart.android.base.ApiParams
import com.calverex.smart.android.network.Business
import com.calverex.smart.device.iotcard.IDeviceIotCardManager
import com.calverex.smart.device.iotcard.bean.IotCardInfoBean
import com.calverex.smart.device.iotcard.bean.RealNameAuthBean

class IotCardManagerImpl : IDeviceIotCardManager {

    /**
     * Nullable and mutable so it can be cleared. Every method reads it once into a local, so a
     * concurrent change cannot make it null partway through building a request.
     */
    var business: IotCardBusiness? = IotCardBusiness()

    override fun queryIotCardInfo(
        iccid: String,
        deviceId: String,
        listener: Business.ResultListener<IotCardInfoBean>
    ) {
        // When business is null the method returns silently and the listener is never called.
        val business = this.business ?: return
        ApiParams("thing.m.simcenter.card.info", "2.0").run {
            setSessionRequire(true)
            putPostData("iccid" , iccid)
            putPostData("deviceId" , deviceId)
            // The response is parsed as IotCardInfoBean before it reaches the listener.
            business.asyncRequest(this, IotCardInfoBean::class.java, listener)
        }
    }

    override fun queryRealNameAuthData(
        deviceId: String,
        listener: Business.ResultListener<RealNameAuthBean>
    ) {
        val business = this.business ?: return
        ApiParams("thing.m.app.dev.authInfo.get", "1.0").run {
            setSessionRequire(true)
            // This API takes the device id under the key devId, while the card APIs use deviceId.
            putPostData("devId" , deviceId)
            business.asyncRequest(this, RealNameAuthBean::class.java, listener)
        }
    }

    override fun syncRealNameState(
        iccid: String,
        deviceId: String,
        userSource: Int,
        listener: Business.ResultListener<Boolean>
    ) {
        val business = this.business ?: return
        ApiParams("thing.m.simcenter.card.auth.sync", "2.0").run {
            setSessionRequire(true)
            putPostData("iccid" , iccid)
            putPostData("deviceId" , deviceId)
            // userSource is sent as an Int value, not converted to text.
            putPostData("userSource" , userSource)
            business.asyncRequest(this , Boolean::class.java, listener)
        }
    }

    override fun onDestroy() {
       // The field stays set after this call, so later queries still go to the released business
       // object.
       business?.onDestroy()
    }

}
