/*
 * Bridges a Business string callback for the manual-bind mini program path into a coroutine
 * continuation. A non-empty path resumes the caller normally. A request failure, or an empty or
 * null result, resumes it with MiniProgramPathException, so the caller only ever sees a usable
 * path or an exception.
 */
package com.calverex.smart.activator.search.result.ui.control

import android.text.TextUtils
import com.calverex.smart.activator.core.kit.utils.logi
import com.calverex.smart.activator.core.kit.utils.logw
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class MiniProgramPathResultListener(
    private val continuation: Continuation<String>
) : Business.ResultListener<String> {
    override fun onFailure(bizResponse: BusinessResponse?, bizResult: String?, apiName: String?) {
        logw("getManualBindMiniProgramPath fail,bizResult is $bizResult")
        continuation.resumeWithException(SearchDeviceListPresenter.MiniProgramPathException())
    }


    override fun onSuccess(bizResponse: BusinessResponse?, bizResult: String?, errorMessage: String?) {
        logi("getManualBindMiniProgramPath = $bizResult")
        // TextUtils.isEmpty is true for both null and "", which is what makes the non-null
        // assertion below hold.
        if (TextUtils.isEmpty(bizResult)) {
            logw("bizResult is null !!!")
            continuation.resumeWithException(SearchDeviceListPresenter.MiniProgramPathException())
            return
        }
        continuation.resume(bizResult!!)
    }
}
