/*
 * Describes one selectable scene action by icon and name resource ids, a type string and a manual
 * flag, with an extension item and disable flag attached outside the data components.
 */
package com.calverex.smart.scene.model.action

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.calverex.smart.scene.model.ext.ExtendItem

data class ActionItem constructor(
    @DrawableRes val actionIcon: Int,
    @StringRes val actionName: Int,
    val actionType: String,
    val isManual: Boolean = false
) {
    var extendItem: ExtendItem? = null
    var disable: Boolean = false

    // disable is kept outside the data components, so it does not affect equals/hashCode/copy
    constructor(
        @DrawableRes actionIcon: Int,
        @StringRes actionName: Int,
        actionType: String,
        isManual: Boolean = false,
        disable: Boolean = false
    ) : this(actionIcon, actionName, actionType, isManual) {
        // Assigned after delegating to the primary constructor, so it overrides the false default.
        this.disable = disable
    }
}
