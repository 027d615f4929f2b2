/*
 * The activator's switches read from the app's configuration (bool resources): whether the Wi-Fi
 * input page offers the 5 GHz band list.
 */
package com.calverex.smart.activator.ui.kit.utils

import com.calverex.smart.activator.ui.kit.R
import com.calverex.smart.sdk.ThingSdk

object DynmicConfigManager {
    fun enable5GWifiBand(): Boolean =
        ThingSdk.getApplication()?.resources?.getBoolean(R.bool.activator_enable_5g_wifi_band) ?: false
}
