/*
 * Converts between packed ARGB integers, 0..1 float channels, hex strings and HSB values, and
 * sorts colors into light or dark. The channel getters split an Int into 0..255 parts, and argb
 * packs 0..1 floats back into an Int. Blending, alpha replacement and formatting all pass through
 * these two halves. isLightColor runs RGBtoHSB's output through fixed hue, saturation and
 * brightness thresholds. The object holds no state, so its methods can be called in any order.
 */
package com.calverex.smart.theme.config.util

import kotlin.math.floor
import kotlin.math.max
import kotlin.math.min

object ColorUtil {

    /**
     * Keeps the RGB of color and replaces its alpha, which is expected in 0..1; for example, 0.5
     * packs to an alpha byte of 128.
     */
    fun colorWithAlpha(color: Int, alpha: Float): Int {
        return argb(
            alpha = alpha,
            red = red(color) / 255.0f,
            green = green(color) / 255.0f,
            blue = blue(color) / 255.0f
        )
    }

    fun blendARGB(color1: Int, color2: Int): Int {
        val alpha1 = alpha(color1) / 255.0f
        val red1 = red(color1) / 255.0f
        val green1 = green(color1) / 255.0f
        val blue1 = blue(color1) / 255.0f

        val alpha2 = alpha(color2) / 255.0f
        val red2 = red(color2) / 255.0f
        val green2 = green(color2) / 255.0f
        val blue2 = blue(color2) / 255.0f

        // Source-over compositing with color1 on top of color2. For black at alpha 0.1 over opaque
        // white, alphaR is 1 - 0.9 * 0 = 1, and each channel becomes 0.9, which argb rounds to
        // 230.
        val alphaR = 1 - (1 - alpha1) * (1 - alpha2)
        val redR = (red1 * alpha1 + red2 * (1 - alpha1) * alpha2) / alphaR
        val greenR = (green1 * alpha1 + green2 * (1 - alpha1) * alpha2) / alphaR
        val blueR = (blue1 * alpha1 + blue2 * (1 - alpha1) * alpha2) / alphaR

        return argb(alphaR, redR, greenR, blueR)
    }

    fun argb(alpha: Float, red: Float, green: Float, blue: Float): Int {
        // Adding 0.5 before truncating rounds to the nearest value, so an alpha of 0.1 becomes 26;
        // each input is expected in 0..1.
        return ((alpha * 255.0f + 0.5f).toInt() shl 24) or
                ((red * 255.0f + 0.5f).toInt() shl 16) or
                ((green * 255.0f + 0.5f).toInt() shl 8) or
                (blue * 255.0f + 0.5f).toInt()
    }

    /**
     * Emits #AARRGGBB with alpha first, each channel as two lowercase hex digits.
     */
    fun valueOf(color: Int): String {
        val red = red(color)
        val gree = green(color)
        val blue = blue(color)
        val alpha = alpha(color)
        return "#" + formatChannelDigit(alpha) +
                formatChannelDigit(red) +
                formatChannelDigit(gree) +
                formatChannelDigit(blue)
    }

    /**
     * Fills hsbvals when it is given and otherwise allocates a new array. All three results lie in
     * 0..1, and hue and saturation are 0 for greys and black.
     */
    fun RGBtoHSB(r: Int, g: Int, b: Int, hsbvals: FloatArray? = null): FloatArray? {
        var h: Float
        val s: Float
        val br: Float
        var hsbvals = hsbvals
        hsbvals = when {
            hsbvals == null -> FloatArray(3) { 0f }
            else -> hsbvals
        }
        var cmax = if (r > g) r else g
        if (b > cmax) {
            cmax = b
        } /* calculate the brightness */
        var cmin = if (r < g) r else g
        if (b < cmin) {
            cmin = b
        }
        br = cmax.toFloat() / 255.0f
        if (cmax != 0) {
            s = (cmax - cmin).toFloat() / cmax.toFloat()
        } else {
            s = 0.0f
        } /* calculate the saturation */
        if (s != 0.0f) {
            val redc = (cmax - r).toFloat() / (cmax - cmin).toFloat()
            val greenc = (cmax - g).toFloat() / (cmax - cmin).toFloat()
            val bluec = (cmax - b).toFloat() / (cmax - cmin).toFloat()
            // The hue sector is chosen by the largest channel. Pure red (255,0,0) gives 0, and
            // pure blue (0,0,255) gives 4 + 1 - 1 = 4, which becomes about 0.667 after dividing by
            // 6.
            h = when {
                r == cmax -> bluec - greenc
                g == cmax -> 2.0f + redc - bluec
                else -> 4.0f + greenc - redc
            }
            h /= 6.0f
            // A red-dominant color with more blue than green gives a negative value, so adding 1
            // keeps hue in 0..1.
            if (h < 0) {
                h += 1.0f
            }
        } else {
            h = 0.0f
        } /* calculate the hue (0 to 1) */

        hsbvals[0] = h
        hsbvals[1] = s
        hsbvals[2] = br
        return hsbvals
    }

    fun isLightColor(colorRGB: Int): Boolean {
        val hsv = RGBtoHSB(red(colorRGB), green(colorRGB), blue(colorRGB))

        return if (hsv != null && hsv.size == 3) {
            // Scales to degrees and percentages before testing. Pure grey needs brightness of at
            // least 50. Hues 40..194 need brightness above a line rising 0.505 per saturation
            // point; other hues need a line rising 0.204 and saturation of at most 50.
            val hue = (hsv[0] * 360).toInt()
            val saturation = (hsv[1] * 100).toInt()
            val brightness = (hsv[2] * 100).toInt()

            val disableReverseTint = (saturation == 0 && brightness >= 50) ||
                    (((hue in 40..194 && brightness >= (50 + 0.505 * (saturation - 1))) ||
                            (hue !in 40..194 && brightness >= (50 + 0.204 * (saturation - 1)) && saturation <= 50)))
            disableReverseTint
        } else false
    }

    fun isDarkColor(colorRGB: Int): Boolean = !isLightColor(colorRGB)

    fun alpha(color: Int): Int {
        // ushr avoids sign extension, so the top byte comes back as 0..255 even when the Int is
        // negative.
        return color ushr 24
    }

    fun red(color: Int): Int {
        return (color shr 16) and 0xFF
    }

    fun green(color: Int): Int {
        return (color shr 8) and 0xFF
    }

    fun blue(color: Int): Int {
        return color and 0xFF
    }

    fun parseColor(colorString: String): Int {
        // Accepts only #RRGGBB, made opaque by OR-ing in an 0xff alpha, or #AARRGGBB. Other
        // lengths throw IllegalArgumentException, and non-hex digits make toLong throw
        // NumberFormatException.
        return if (colorString[0] == '#') {
            val color = colorString.substring(1).toLong(16)
            if (colorString.length == 7) { // Set the alpha value
                return (color or 0x00000000ff000000L).toInt()
            } else if (colorString.length == 9) {
                return color.toInt()
            }
            throw IllegalArgumentException("Unknown color")
        } else throw IllegalArgumentException("Unknown color")
    }

    fun appendAlphaChannel(colorRGB: String, alphaHex: String): String {
        // A 7-character #RRGGBB gets alphaHex inserted after the #. A 9-character string keeps its
        // own alpha, and alphaHex is ignored.
        return if (colorRGB.length == 7 || colorRGB.length == 9) {
            val alpha = when (colorRGB.length != 7) {
                true -> ""
                else -> alphaHex
            }
            val rgb888 = colorRGB.replace("#", "")
            return "#$alpha$rgb888"
        } else throw IllegalArgumentException("Unknown color")
    }

    /**
     * Scales by 256, floors, and clamps to 0..255; for example, 0.5 gives 128.
     */
    fun floatToInt(channel: Float): Int = min(255, max(0, floor(channel * 256.0).toInt()))

    fun floatToString(channel: Float): String = formatChannelDigit(floatToInt(channel))

    /**
     * Pads a single digit with a leading zero, so 10 becomes 0a; longer hex keeps only its first
     * two digits.
     */
    fun formatChannelDigit(channel: Int): String {
        val hex = channel.toString(16)
        return when (hex.length > 1) {
            true -> hex.substring(0, 2)
            else -> "0$hex"
        }
    }
}
