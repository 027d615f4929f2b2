/*
 * Holds the mini app configuration, fetched once from the registered AbsMiniAppConfigInjectService
 * when the companion is first used. That initialisation throws if no such service is found.
 */
package com.zenlanex.smart.gzlminiapp.smart_api

import com.calverex.smart.api.service.MicroServiceManager

class MiniAppConfig private constructor() {
    companion object {
        private val injectService = MicroServiceManager.getInstance()
            .findServiceByInterface<AbsMiniAppConfigInjectService>(
                AbsMiniAppConfigInjectService::class.java.name
            )
        var injectConfig = injectService?.getMiniAppConfig()!!
    }

    class Builder {

    }
}
