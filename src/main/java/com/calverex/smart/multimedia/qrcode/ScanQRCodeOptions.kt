/*
 * How a scanning screen is set up: what it decodes, its tip, and its extra actions (with titles
 * or not).
 */
package com.calverex.smart.multimedia.qrcode

import com.calverex.smart.multimedia.qrcode.api.ScanType
import com.calverex.smart.multimedia.qrcode.api.view.ActionItemContainer

class ScanQRCodeOptions(
    val supportType: ScanType = ScanType.QR_CODE,
    val tips: String? = null,
    val actionItems: List<ActionItemContainer.ActionItem>? = null,
    val displayActionTitle: Boolean = true
)
