/*
 * Models a parsed XML element tree whose equality compares tag, attributes, value and children by
 * content.
 */
package com.calverex.smart.theme.dynamic.resource.bean

data class Element(
    var tag: String = "",
    var attributes: Array<Attribute> = arrayOf(),
    var value: String = "",
    var children: Array<Element> = arrayOf()
) {
    /**
     * The generated equals would compare the arrays by reference, so both are compared element by
     * element here, and children recurse into this same method.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as Element

        if (tag != other.tag) return false
        if (!attributes.contentEquals(other.attributes)) return false
        if (value != other.value) return false
        if (!children.contentEquals(other.children)) return false

        return true
    }

    /**
     * Mirrors equals field by field so that equal trees hash alike.
     */
    override fun hashCode(): Int {
        var result = tag.hashCode()
        result = 31 * result + attributes.contentHashCode()
        result = 31 * result + value.hashCode()
        result = 31 * result + children.contentHashCode()
        return result
    }
}
