/*
 * Stand-in for the SDK's BLE scan kinds.
 */
package com.calverex.smart.android.ble.api;

public enum ScanType {
    SINGLE,
    SINGLE_QR
}
