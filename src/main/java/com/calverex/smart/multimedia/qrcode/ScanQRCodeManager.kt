/*
 * Opens the scanning screen for a caller: scan keeps the options and the result listener and
 * starts the screen, which takes them once it is created (onCreate), and again if it is made anew
 * after being saved (onSaveInstanceState keeps them).
 */
package com.calverex.smart.multimedia.qrcode

import android.content.Context
import android.content.Intent
import com.calverex.smart.multimedia.qrcode.api.ScanResultListener
import com.calverex.smart.multimedia.qrcode.api.base.BaseCaptureActivity

object ScanQRCodeManager {
    private var options: ScanQRCodeOptions? = null
    private var listener: ScanResultListener? = null

    @JvmStatic
    fun scan(context: Context, options: ScanQRCodeOptions, listener: ScanResultListener) {
        this.options = options
        this.listener = listener
        context.startActivity(Intent(context, QRCodeCaptureActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    @JvmStatic
    fun onCreate(activity: BaseCaptureActivity) {
        activity.scanOptions = options
        activity.resultListener = listener
    }

    @JvmStatic
    fun onSaveInstanceState(activity: BaseCaptureActivity) {
        options = activity.scanOptions
        listener = activity.resultListener
    }
}
