/*
 * The UI spec list's text item: the text its row shows.
 */
package com.calverex.smart.uispec.list.plug.text

open class TextBean(var text: String? = null)
