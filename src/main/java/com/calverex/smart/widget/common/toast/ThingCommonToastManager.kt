/*
 * Pairs a preset toast style with its drawable and returns a general toast builder that already
 * has that icon, so callers pick a style first and keep configuring through the returned builder.
 * Instances come only from newBuilder.
 */
package com.calverex.smart.widget.common.toast

import android.content.Context

import androidx.core.content.ContextCompat

import com.calverex.smart.widget.common.toast.api.IThingCommonToastBuilder
import com.calverex.smart.widget.common.toast.api.ThingCommonToastStyleEnum
import com.calverex.smart.widget.toast.ThingToastManager
import com.calverex.smart.widget.toast.api.IThingToastBuilder

import kotlin.jvm.JvmStatic

/**
 * Toast 快速创建类型
 */
class ThingCommonToastManager private constructor(
    val context: Context
) : IThingCommonToastBuilder {

    companion object {

        @JvmStatic
        fun newBuilder(context: Context): IThingCommonToastBuilder {
            // The application context is kept rather than the given one, so the builder does not
            // hold on to an Activity.
            return ThingCommonToastManager(context.applicationContext)
        }
    }

    override fun style(style: ThingCommonToastStyleEnum): IThingToastBuilder {
        val icon = ContextCompat.getDrawable(context, style.drawabelRes)
        return ThingToastManager.newBuilder(context).also {
            // If the style's drawable cannot be resolved, the builder is still returned, just
            // without an icon.
            if (icon != null) {
                it.icon(icon)
            }
        }
    }
}
