/*
 * Image compression helpers of the utils plugin: aspect-fit resize of an image file, JPEG save of a
 * bitmap, and lowering JPEG quality in steps of 10 until a file fits a size limit.
 */
package com.calverex.smart.plugin.tuniutilsmanager.compress

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import java.io.File
import java.io.FileOutputStream

/** Scales the image at [path] to fit inside [width] x [height], keeping its aspect ratio. */
fun resizeImage(path: String, width: Int, height: Int): Bitmap {
    val source = BitmapFactory.decodeFile(path)
    val scale = minOf(width.toFloat() / source.width, height.toFloat() / source.height)
    val w = maxOf(1, (source.width * scale).toInt())
    val h = maxOf(1, (source.height * scale).toInt())
    val scaled = Bitmap.createScaledBitmap(source, w, h, true)
    if (scaled !== source) source.recycle()
    return scaled
}

fun saveBitmap(file: File, bitmap: Bitmap, quality: Int) {
    file.parentFile?.mkdirs()
    FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.JPEG, quality, it) }
}

/** Re-saves the JPEG at [path] with falling quality while it is larger than [maxFileSize] bytes. */
fun loopQualityCompress(path: String, quality: Int, maxFileSize: Long) {
    if (maxFileSize <= 0) return
    val file = File(path)
    var q = quality
    if (file.length() <= maxFileSize) return
    val bitmap = BitmapFactory.decodeFile(path)
    while (file.length() > maxFileSize && q > 10) {
        q -= 10
        saveBitmap(file, bitmap, q)
    }
    bitmap.recycle()
}
