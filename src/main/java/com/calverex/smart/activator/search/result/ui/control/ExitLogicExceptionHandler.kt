/*
 * Coroutine exception handler that logs any uncaught exception from the coroutine it is installed
 * in. It then asks the presenter to finish the activity, passing along the isOpenPanel flag fixed
 * at construction.
 */
package com.calverex.smart.activator.search.result.ui.control

import com.calverex.smart.activator.core.kit.utils.loge
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

class ExitLogicExceptionHandler(
    key: CoroutineExceptionHandler.Key,
    private val presenter: SearchDeviceListPresenter,
    private val isOpenPanel: Boolean,
) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {

    override fun handleException(context: CoroutineContext, throwable: Throwable) {
        loge("autoBindLogicScope launch exception handler throwable = $throwable")
        presenter.finishActivity(isOpenPanel)
    }
}
