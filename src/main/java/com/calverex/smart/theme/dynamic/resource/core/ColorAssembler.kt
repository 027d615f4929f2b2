/*
 * Turns a parsed selector element into a color state list. Each item child gives one color and a
 * state array, both resolved through OptToolBox, and these are added to the builder in child order
 * before it builds the result.
 */
package com.calverex.smart.theme.dynamic.resource.core

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Resources
import android.util.StateSet
import com.calverex.smart.drawable.builder.ColorStateListBuilder
import com.calverex.smart.theme.dynamic.resource.bean.Attribute
import com.calverex.smart.theme.dynamic.resource.bean.Element

object ColorAssembler {

    /**
     * Any root tag other than selector returns null, and children whose tag is not item are
     * skipped.
     */
    fun assemble(context: Context, element: Element, theme: Resources.Theme?): ColorStateList? {
        return when (element.tag) {
            "selector" -> {
                val builder = ColorStateListBuilder()
                element.children
                    .forEach { child ->
                        // 这里的 tag 只应该为item
                        if (child.tag == "item") {
                            // A missing color attribute, or one that resolves to null, falls back
                            // to color 0.
                            val value = child
                                .attributes
                                .find {
                                    it.name == "color"
                                }
                                ?.let {
                                    OptToolBox.optColor(context, it.value, theme = theme)
                                }?.defaultColor ?: 0

                            builder.addState(
                                value, child
                                    .attributes
                                    .find {
                                        // This only checks whether any state attribute exists;
                                        // once one does, every non-color attribute is mapped, even
                                        // one without the state_ prefix.
                                        it.name.startsWith("state_")
                                    }?.let {
                                        child
                                            .attributes
                                            .filter { attribute: Attribute ->
                                                attribute.name != "color"
                                            }
                                            .map {
                                                val v = OptToolBox.optId(context, it.name, "attr")
                                                // Only a value reading true keeps the id positive;
                                                // any other value negates it, so
                                                // state_pressed="true" with state_enabled="false"
                                                // gives [id of state_pressed, minus id of
                                                // state_enabled].
                                                if (it.value.toBoolean()) {
                                                    v
                                                } else {
                                                    -v
                                                }
                                            }
                                            .toIntArray()
                                    } ?: StateSet.WILD_CARD // set default state
                            )
                        }
                    }
                // A ColorStateList uses the first entry whose states match, so an item with no
                // state attributes matches everything and hides any items after it.
                builder.build()
            }
            else -> null
        }
    }

}
