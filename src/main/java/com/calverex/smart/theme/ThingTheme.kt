/*
 * The theme's named colours, read from the theme config.
 */
package com.calverex.smart.theme

import com.calverex.smart.theme.config.ThemeConfig

object ThingTheme {
    /** The main (brand) colour M1. */
    fun getM1(): Int = ThemeConfig.getColor("M1")

    /** The link colour M4. */
    val m4: Int get() = ThemeConfig.getColor("M4")
}
