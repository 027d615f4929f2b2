/*
 * The auto-scan list's BLE search failure row: the title (text), the button's label, the help link's
 * text and the full subtitle that holds it, and a warning glyph drawn with the icon font at iconFont
 * (an asset path).
 */
package com.calverex.smart.activator.home.entrance.autoscan.items

import com.calverex.smart.uispec.list.plug.text.TextBean

class AutoScanBleFailureUIBean(
    text: String? = null,
    var actionText: String? = null,
    var helpText: String? = null,
    var helperFullText: String? = null,
    var warningIcUnicode: String? = null,
    var iconFont: String? = null,
) : TextBean(text)
