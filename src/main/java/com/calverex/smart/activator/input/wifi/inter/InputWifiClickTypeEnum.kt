/*
 * How the user left the Wi-Fi input page.
 */
package com.calverex.smart.activator.input.wifi.inter

enum class InputWifiClickTypeEnum {
    CONFIRM, CANCEL
}
