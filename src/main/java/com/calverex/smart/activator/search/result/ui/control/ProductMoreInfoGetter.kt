/*
 * Fetches a product's post-activation guide data through the core kit's common business operation
 * and turns guide data into navigation: a step-list guide page, an external web page or a router
 * URL. The suspend getProductMoreInfo wraps the callback request and derives the request's open
 * flag from the config mode. A successful result that carries moreConfigGuide is cached together
 * with the device id. closeProductUseMoreLogic reads only that cache, so it acts only after such a
 * fetch has succeeded. showAssistInfo and showProductInfo work on a bean passed in by the caller
 * and never touch the cache.
 */
package com.calverex.smart.activator.search.result.ui.control

import android.content.Context
import com.calverex.smart.activator.core.kit.ThingActivatorCoreKit
import com.calverex.smart.activator.core.kit.bean.SuccessDeviceMoreInfoBean
import com.calverex.smart.activator.core.kit.constant.ConfigModeEnum
import com.calverex.smart.activator.core.kit.utils.loge
import com.calverex.smart.activator.core.kit.utils.logi
import com.calverex.smart.activator.ui.kit.route.RouterOperator
import com.calverex.smart.activator.ui.kit.utils.openOutWebPage
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.sdk.bean.DeviceBean
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

class ProductMoreInfoGetter {
    private val TAG = "ProductMoreInfoGetter"

    /**
     * Config-mode type codes for which the request's open flag is true, matched against the mode
     * argument with contains.
     */
    private val needProductMoreLinkModeList = listOf(
        ConfigModeEnum.AP.type, ConfigModeEnum.QC.type, ConfigModeEnum.QC_NO_WIFI.type, ConfigModeEnum.MATTER.type,
        ConfigModeEnum.NB.type, ConfigModeEnum.BT_QRCODE.type, ConfigModeEnum.QRCODE.type,
        ConfigModeEnum.ROUTER_BOARDBAND.type, ConfigModeEnum.THING_4G_GW.type
    )

    /**
     * Set only from a successful response whose moreConfigGuide is non-null, together with devId,
     * and read only by closeProductUseMoreLogic.
     */
    private var successDeviceMoreInfoBean: SuccessDeviceMoreInfoBean? = null
    var devId: String? = null

    /**
     * When true, the open flag is sent as true for every mode, even one not in the list above.
     */
    var isNeedMoreProductInfo: Boolean = false

    /**
     * Callback form of the request. The failure path reports null and the success path reports the
     * raw result, which may itself be null. Each path calls the callback once.
     */
    private fun getProductMoreInfo(
        deviceBean: DeviceBean,
        open: Boolean = false, callback: (SuccessDeviceMoreInfoBean?) -> Unit
    ) {
        ThingActivatorCoreKit.getCommonBizOpt()
            .getDeviceSuccessMoreInfo(deviceBean.productId,
                open,
                object : Business.ResultListener<SuccessDeviceMoreInfoBean> {
                    override fun onFailure(
                        bizResponse: BusinessResponse?,
                        bizResult: SuccessDeviceMoreInfoBean?,
                        apiName: String?
                    ) {
                        loge(
                            "getProductMoreInfo failure ,bizResponse = ${bizResponse?.errorCode} , ${bizResponse?.errorMsg}",
                            TAG
                        )
                        callback(null)
                    }

                    override fun onSuccess(
                        bizResponse: BusinessResponse?,
                        bizResult: SuccessDeviceMoreInfoBean?,
                        apiName: String?
                    ) {
                        // A result without moreConfigGuide leaves any earlier cached bean and
                        // devId in place, and is still handed to the callback below.
                        bizResult?.let {
                            if (bizResult.moreConfigGuide != null) {
                                successDeviceMoreInfoBean = bizResult
                                devId = deviceBean.devId
                            }
                        }
                        logi("getProductMoreInfo success , bean = $bizResult", TAG)
                        callback(bizResult)
                    }
                })
    }


    /**
     * For a mode that is not in the list, the result simply equals isNeedMoreProductInfo.
     */
    private fun needMoreProductInfo(mode: Int): Boolean {
        val need = needProductMoreLinkModeList.contains(mode) || isNeedMoreProductInfo
        logi("isNeedMoreProductInfo = $need")
        return need
    }

    /**
     * Runs the close action of the cached guide. It needs an earlier successful fetch that cached
     * a guide and a device id; otherwise it only logs. Close types other than 2, 3 and 5 do
     * nothing.
     */
    fun closeProductUseMoreLogic(context: Context) {
        if (successDeviceMoreInfoBean == null || devId.isNullOrEmpty()) {
            loge("successDeviceMoreInfoBean is null or devId is null !!")
            return
        }
        val info = successDeviceMoreInfoBean!!

        info.moreConfigGuide?.apply {
            logi("current guideClose Type = $guideCloseType")
            when (guideCloseType) {
                //关闭弹窗，跳转H5配置页
                2 -> {
                    openOutWebPage(context, this.closeGuideH5Url)
                }
                //关闭弹窗，跳转小程序
                3 -> {
                    UrlRouter.execute(context, this.closeAppletsPath)
                }
                //关闭弹窗，跳转面板页
                5 -> {
                    // Replaces the literal ${deviceId} placeholder with the cached id. For
                    // example, a path ending in id=${deviceId} with devId "abc" becomes id=abc.
                    val panelUrl = this.closePanelPath.replace("\${deviceId}", devId!!)
                    logi("panelUrl = $panelUrl")
                    UrlRouter.execute(context, panelUrl)
                }
            }
        }
    }

    /**
     * Suspends until the listener answers and resumes with the bean or null, so a failed request
     * never throws here. No cancellation handler is registered, so cancelling the coroutine does
     * not stop the request itself.
     */
    suspend fun getProductMoreInfo(
        bean: DeviceBean,
        mode: Int = -1
    ): SuccessDeviceMoreInfoBean? =
        suspendCancellableCoroutine { continuation ->
            getProductMoreInfo(bean, needMoreProductInfo(mode)) { continuation.resume(it) }
        }

    /**
     * Dispatches on assistGuide.guideType and passes the caller's mode through to the step page.
     * Any type other than 1 or 2 is only logged.
     */
    fun showAssistInfo(
        context: Context,
        successDeviceMoreInfoBean: SuccessDeviceMoreInfoBean,
        mode: Int = -1
    ) {
        //配网辅助信息
        when (successDeviceMoreInfoBean.assistGuide.guideType) {
            //步骤列表
            1 -> {
                val title = successDeviceMoreInfoBean.assistGuide.guideTitle
                val preText = successDeviceMoreInfoBean.guidePreStep
                val nextText = successDeviceMoreInfoBean.guideNextStep
                val confirmText = successDeviceMoreInfoBean.guideConfirm
                val list = successDeviceMoreInfoBean.assistGuide.guideList
                RouterOperator.openAssistGuidePage(
                    context,
                    title, preText, nextText, confirmText, list, mode
                )
            }

            // H5页面
            2 -> {
                openOutWebPage(context, successDeviceMoreInfoBean.assistGuide.guideH5Url)
            }

            else -> {
                loge("showAssistInfo guideType = ${successDeviceMoreInfoBean.assistGuide.guideType} is error !!")
            }
        }
    }

    /**
     * Works like showAssistInfo but reads moreConfigGuide and adds a router-path branch. The step
     * page always gets the fixed value 604 rather than a caller-supplied mode.
     */
    fun showProductInfo(
        context: Context,
        successDeviceMoreInfoBean: SuccessDeviceMoreInfoBean
    ) {
        //根据配置类型选择弹窗类型
        when (successDeviceMoreInfoBean.moreConfigGuide.guideType) {
            //步骤列表
            1 -> {
                //页面标题
                val title = successDeviceMoreInfoBean.moreConfigGuide.guideTitle
                //上一步文案
                val preText = successDeviceMoreInfoBean.guidePreStep
                //下一步文案
                val nextText = successDeviceMoreInfoBean.guideNextStep
                //确认按钮文案
                val confirmText = successDeviceMoreInfoBean.guideConfirm
                //引导列表
                val list = successDeviceMoreInfoBean.moreConfigGuide.guideList
                RouterOperator.openAssistGuidePage(context, title, preText, nextText, confirmText, list, 604)
            }
            //H5页面
            2 -> {
                openOutWebPage(context, successDeviceMoreInfoBean.moreConfigGuide.guideH5Url)
            }
            //小程序
            3 -> {
                UrlRouter.execute(context, successDeviceMoreInfoBean.moreConfigGuide.appletsPath)
            }
            else -> {
                loge(
                    "showProductInfo guideType = " +
                            "${successDeviceMoreInfoBean.moreConfigGuide.guideType} !!",
                    TAG
                )
            }
        }
    }
}
