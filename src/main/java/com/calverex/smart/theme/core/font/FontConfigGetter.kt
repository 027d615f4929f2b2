/*
 * Supplies the app font name from ThemeConfig and maps a family name to a bundled .ttf path.
 */
package com.calverex.smart.theme.core.font

import com.calverex.smart.theme.config.ThemeConfig
import com.calverex.smart.theme.config.type.ThemeType

class FontConfigGetter : IFontConfigGetter {

    override fun getFontName(): String {
        return ThemeConfig.getFont(ThemeType.APP_FONT)
    }

    override fun getFontPath(familyName: String): String {
        // An empty family maps to an empty path; otherwise "Bold" becomes thingTheme/Bold.ttf.
        return when {
            familyName == "" -> ""
            else -> "thingTheme/${familyName}.ttf"
        }
    }
}
