/*
 * The kinds of value the theme config holds; key names the config entry.
 */
package com.calverex.smart.theme.config.type

enum class ThemeType(val key: String) {
    APP_FONT("app_font")
}
