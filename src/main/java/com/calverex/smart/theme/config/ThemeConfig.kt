/*
 * The theme config: the app's resources named thing_theme_<key> (a font name as a string, a theme
 * colour as a color). A key the app does not define gives an empty font and colour 0.
 */
package com.calverex.smart.theme.config

import com.calverex.smart.api.MicroContext
import com.calverex.smart.theme.config.type.ThemeType

object ThemeConfig {
    private fun id(name: String, type: String): Int {
        val app = MicroContext.getApplication()
        return app.resources.getIdentifier("thing_theme_$name", type, app.packageName)
    }

    fun getFont(type: ThemeType): String {
        val id = id(type.key, "string")
        return if (id == 0) "" else MicroContext.getApplication().getString(id)
    }

    fun getColor(name: String): Int {
        val id = id("color_${name.lowercase()}", "color")
        return if (id == 0) 0 else MicroContext.getApplication().getColor(id)
    }
}
