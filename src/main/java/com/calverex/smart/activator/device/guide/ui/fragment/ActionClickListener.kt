/*
 * Casts five untyped arguments according to mode, and a mismatched type throws ClassCastException.
 * Mode 0 forwards an int holder, the fragment, a lead bean and two strings to
 * DeviceResetFullModeFragment.onLeadItemClick. Any other mode reads a dialog's text, seek bar and
 * option list, reports through a callback and dismisses the dialog.
 */
package com.calverex.smart.activator.device.guide.ui.fragment

import android.app.Dialog
import android.view.View
import android.widget.SeekBar
import android.widget.TextView

import com.amazonaws.util.StringUtils
import com.calverex.smart.activator.core.kit.bean.SingleLeadBean

import zallario.android.common.Functions

import kotlin.jvm.internal.Ref

class ActionClickListener(val first: Any?, val second: Any?, val third: Any?, val fourth: Any?, val fifth: Any?, val mode: Int):
    View.OnClickListener {
    override fun onClick(view: View?) {
        when(mode){
            0->DeviceResetFullModeFragment.onLeadItemClick(first as Ref.IntRef,
                    second as DeviceResetFullModeFragment,
                    third as SingleLeadBean, fourth as String, fifth as String, view)
            else -> {
                first as TextView
                second as Functions.Callback
                third as SeekBar
                fourth as List<CharSequence>
                fifth as Dialog
                // Depending on this check of the text, the callback gets either the progress plus
                // the text's index in the list (−1 if absent) or the progress alone.
                if (!StringUtils.isBlank(first.text.toString())) {
                    second!!.onValues(intArrayOf(third.progress, fourth.indexOf(first.text)))
                } else {
                    second!!.onResult2(third.progress)
                }
                fifth.dismiss()
            }
        }
    }
}
