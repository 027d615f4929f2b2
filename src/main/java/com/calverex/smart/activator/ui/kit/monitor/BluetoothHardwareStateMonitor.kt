/*
 * Watches the phone's Bluetooth for the pairing pages (the BLE tip dialog holds one; nothing asks
 * it anything yet).
 */
package com.calverex.smart.activator.ui.kit.monitor

class BluetoothHardwareStateMonitor
