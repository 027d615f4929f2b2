/*
 * The auto scan's view of the phone's Bluetooth: off (Closed), on but not allowed to scan for
 * nearby devices (Unavailable 11), missing (Unavailable 10), or usable (Available).
 */
package com.calverex.smart.activator.ui.kit.utils

import android.bluetooth.BluetoothManager
import android.content.Context
import com.calverex.smart.activator.ui.kit.enums.HardwareModuleState

object AutoScanActivatorHelper {
    const val NO_BLUETOOTH = 10
    const val NO_PERMISSION = 11

    @JvmStatic
    fun obtainBluetoothState(context: Context): HardwareModuleState {
        val adapter = (context.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager?)?.adapter
            ?: return HardwareModuleState.Unavailable(NO_BLUETOOTH)
        return when {
            !adapter.isEnabled -> HardwareModuleState.Closed
            !PermissionUtil.hasBlueScanPermission(context) -> HardwareModuleState.Unavailable(NO_PERMISSION)
            else -> HardwareModuleState.Available
        }
    }
}
