/*
 * Declares setters for a background color and a background text style, both taking nullable
 * strings.
 */
package com.zenlanex.smart.gzlminiapp.core.api.background

interface BackgroundProtocol {

    fun setBackgroundColor(color: String?)

    fun setBackgroundTextStyle(textStyle: String?)
}
