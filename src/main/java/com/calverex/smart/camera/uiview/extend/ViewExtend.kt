/*
 * View helpers of the camera screens: an option that is off is disabled and shown greyed.
 */
package com.calverex.smart.camera.uiview.extend

import android.view.View

fun enableWithGray(view: View, enable: Boolean) {
    view.isEnabled = enable
    view.alpha = if (enable) 1f else 0.4f
}
