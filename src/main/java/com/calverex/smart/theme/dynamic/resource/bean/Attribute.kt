/*
 * Holds one parsed XML attribute as mutable strings, all defaulting empty.
 */
package com.calverex.smart.theme.dynamic.resource.bean

data class Attribute(
    var namespace: String = "",
    var prefix: String = "",
    var name: String = "",
    var value: String = "",
    var type: String = ""
)
