/*
 * File helpers of a camera's album on the phone: whether a picture or video file is usable,
 * deleting one, and showing a picture file in a Drawee view (emitting whether it could be shown).
 * Pictures are decoded from the file here.
 */
package com.calverex.smart.ipc.localphotovideo.utils

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.facebook.drawee.generic.GenericDraweeHierarchy
import com.facebook.drawee.view.DraweeView
import io.reactivex.Observable
import java.io.File
import java.io.RandomAccessFile

class DeviceLocalAlbumTools {
    interface Callback {
        fun onError(msg: String?)
    }

    private var callback: Callback? = null

    fun setCallback(callback: Callback) {
        this.callback = callback
    }

    companion object {
        // BinocularAlbumDispatcher's kind 13: hands a result to the stream lambda it wraps.
        @JvmStatic
        fun acceptResult(f: (Any?) -> Any?, v: Any?) {
            f(v)
        }

        @JvmStatic
        fun checkImgAvailable(path: String): Boolean {
            val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
            BitmapFactory.decodeFile(path, options)
            return options.outWidth > 0 && options.outHeight > 0
        }

        /**
         * An MP4 file names its "ftyp" box in bytes 4 to 7.
         */
        @JvmStatic
        fun checkVideoAvailable(path: String): Boolean {
            val file = File(path)
            if (file.length() < 8) return false
            val head = ByteArray(8)
            RandomAccessFile(file, "r").use { it.readFully(head) }
            return String(head, 4, 4, Charsets.US_ASCII) == "ftyp"
        }

        @JvmStatic
        fun deleteLocalFile(path: String) {
            File(path).delete()
        }

        @JvmStatic
        fun getBitmapViaFresco(path: String, callback: (Bitmap?) -> Unit) {
            callback(BitmapFactory.decodeFile(path))
        }

        @JvmStatic
        fun loadImgViaFresco(view: DraweeView<GenericDraweeHierarchy>, path: String): Observable<Boolean> =
            Observable.create { emitter ->
                val bitmap = BitmapFactory.decodeFile(path)
                if (bitmap != null) view.setImageBitmap(bitmap)
                emitter.onNext(bitmap != null)
                emitter.onComplete()
            }
    }
}
