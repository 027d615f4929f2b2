/*
 * Which kinds of nearby device the auto scan of the add-device page looks for ("wifi", "ble"), as
 * the user switched them.
 */
package com.calverex.smart.activator.ui.kit.utils

object ActivatorStateFromConstant {
    var autoScanWifi = true
    var autoScanBle = true

    fun getAllSupportAutoScanCapacity(): List<String> =
        listOfNotNull("wifi".takeIf { autoScanWifi }, "ble".takeIf { autoScanBle })
}
