/*
 * Where the theme's font comes from: its family name and the asset path of a family.
 */
package com.calverex.smart.theme.core.font

interface IFontConfigGetter {
    fun getFontName(): String

    fun getFontPath(familyName: String): String
}
