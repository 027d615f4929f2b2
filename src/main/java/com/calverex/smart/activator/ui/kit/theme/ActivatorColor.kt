/*
 * The pairing pages' system bar colour.
 */
package com.calverex.smart.activator.ui.kit.theme

import android.content.Context
import androidx.core.content.ContextCompat
import com.calverex.smart.activator.ui.kit.R

fun getActivatorColor(context: Context): Int = ContextCompat.getColor(context, R.color.activator_bg_color)
