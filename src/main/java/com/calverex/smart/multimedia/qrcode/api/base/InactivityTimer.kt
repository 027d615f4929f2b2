/*
 * Closes a scanning screen left without a scan for five minutes; onResume starts the wait again,
 * shutdown ends it.
 */
package com.calverex.smart.multimedia.qrcode.api.base

import android.app.Activity
import android.os.Handler
import android.os.Looper

class InactivityTimer(private val activity: Activity) {
    private val handler = Handler(Looper.getMainLooper())
    private val finish = Runnable { activity.finish() }

    fun onResume() {
        handler.removeCallbacks(finish)
        handler.postDelayed(finish, 5 * 60 * 1000L)
    }

    fun shutdown() {
        handler.removeCallbacks(finish)
    }
}
