/*
 * Builds a ColorStateList from (colour, states) pairs in the order they are added.
 */
package com.calverex.smart.drawable.builder

import android.content.res.ColorStateList

class ColorStateListBuilder {
    private val colors = ArrayList<Int>()
    private val states = ArrayList<IntArray>()

    fun addState(color: Int, state: IntArray): ColorStateListBuilder {
        colors.add(color)
        states.add(state)
        return this
    }

    fun build(): ColorStateList = ColorStateList(states.toTypedArray(), colors.toIntArray())
}
