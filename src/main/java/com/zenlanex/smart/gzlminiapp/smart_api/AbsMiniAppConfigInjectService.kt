/*
 * Micro service that supplies the MiniAppConfig read by MiniAppConfig's companion.
 */
package com.zenlanex.smart.gzlminiapp.smart_api

import com.calverex.smart.api.service.MicroService

abstract class AbsMiniAppConfigInjectService : MicroService() {
    abstract fun getMiniAppConfig(): MiniAppConfig
}
