/*
 * Resolves the values of a parsed theme resource: a colour written as #RRGGBB/#AARRGGBB,
 * @color/name or ?attr/name (through the theme), and the id of a named resource, looked up in the
 * app and then in the framework (state_pressed is android's attr).
 */
package com.calverex.smart.theme.dynamic.resource.core

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Resources
import android.util.TypedValue
import com.calverex.smart.theme.config.util.ColorUtil

object OptToolBox {
    fun optId(context: Context, name: String, type: String): Int {
        val id = context.resources.getIdentifier(name, type, context.packageName)
        return if (id != 0) id else context.resources.getIdentifier(name, type, "android")
    }

    fun optColor(context: Context, value: String, theme: Resources.Theme? = null): ColorStateList? {
        return when {
            value.startsWith("#") -> ColorStateList.valueOf(ColorUtil.parseColor(value))
            value.startsWith("@") -> {
                val id = optId(context, value.substringAfter('/'), "color")
                if (id == 0) null else context.resources.getColorStateList(id, theme)
            }
            value.startsWith("?") -> {
                val out = TypedValue()
                val id = optId(context, value.substringAfter('/'), "attr")
                if (id == 0 || theme?.resolveAttribute(id, out, true) != true) null
                else if (out.type in TypedValue.TYPE_FIRST_COLOR_INT..TypedValue.TYPE_LAST_COLOR_INT) ColorStateList.valueOf(out.data)
                else context.resources.getColorStateList(out.resourceId, theme)
            }
            else -> null
        }
    }
}
