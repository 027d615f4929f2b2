/*
 * The scanning screen. There is no camera preview here (the phone's camera is not): codes are read
 * from pictures picked from the album, decoded by ZXing for the screen's scan type; a picture
 * without a code says so in the tip. The torch is only a state.
 */
package com.calverex.smart.multimedia.qrcode

import android.graphics.BitmapFactory
import android.net.Uri
import android.widget.TextView
import com.calverex.smart.multimedia.qrcode.api.ScanType
import com.calverex.smart.multimedia.qrcode.api.base.BaseCaptureActivity
import com.google.zxing.BarcodeFormat
import com.google.zxing.BinaryBitmap
import com.google.zxing.DecodeHintType
import com.google.zxing.MultiFormatReader
import com.google.zxing.NotFoundException
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer

class QRCodeCaptureActivity : BaseCaptureActivity() {
    private var scanType = ScanType.QR_CODE
    private var flashOn = false

    override fun setScanType(type: ScanType) {
        scanType = type
    }

    override fun decodePic(uri: Uri) {
        val bitmap = contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it) }
        if (bitmap == null) {
            noCode()
            return
        }
        val pixels = IntArray(bitmap.width * bitmap.height)
        bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
        val formats = when (scanType) {
            ScanType.QR_CODE -> listOf(BarcodeFormat.QR_CODE)
            ScanType.BAR_CODE -> listOf(BarcodeFormat.CODE_128, BarcodeFormat.EAN_13, BarcodeFormat.CODE_39)
            ScanType.ALL -> BarcodeFormat.values().toList()
        }
        try {
            val result = MultiFormatReader().decode(
                BinaryBitmap(HybridBinarizer(RGBLuminanceSource(bitmap.width, bitmap.height, pixels))),
                mapOf(DecodeHintType.POSSIBLE_FORMATS to formats, DecodeHintType.TRY_HARDER to true)
            )
            dealDecodeMsg(result.text)
        } catch (e: NotFoundException) {
            noCode()
        }
    }

    private fun noCode() {
        findViewById<TextView>(R.id.tv_tip).setText(R.string.qrcode_not_found)
    }

    override fun restartScan() {
    }

    override fun getFlashLightState(): Boolean = flashOn

    override fun switchFlashLight() {
        flashOn = !flashOn
    }
}
