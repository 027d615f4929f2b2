/*
 * Told the text a scanning screen decoded (null when the code held none).
 */
package com.calverex.smart.multimedia.qrcode.api

import com.calverex.smart.multimedia.qrcode.api.base.BaseCaptureActivity

interface ScanResultListener {
    fun dealDecodeMsg(activity: BaseCaptureActivity, rawResultText: String?)
}
