/*
 * How a radio the pairing needs (Bluetooth) stands: on and usable, switched off, or unusable for a
 * reason (errorCode; 11: the app may not scan for nearby devices).
 */
package com.calverex.smart.activator.ui.kit.enums

sealed class HardwareModuleState {
    object Available : HardwareModuleState()
    object Closed : HardwareModuleState()
    class Unavailable(val errorCode: Int) : HardwareModuleState()
}
