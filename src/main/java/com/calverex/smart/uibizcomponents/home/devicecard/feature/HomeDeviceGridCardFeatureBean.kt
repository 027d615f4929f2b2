/*
 * The configured look of a home device grid card: its minimum width in dp, on phones and on pads.
 */
package com.calverex.smart.uibizcomponents.home.devicecard.feature

data class HomeDeviceGridCardFeatureBean(
    var minWidth: Int? = null,
    var padMinWidth: Int? = null
)
