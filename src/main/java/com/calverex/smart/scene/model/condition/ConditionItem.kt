/*
 * Describes one selectable scene condition by icon, name and hint resource ids, an integer type
 * and a disabled flag that takes part in equality.
 */
package com.calverex.smart.scene.model.condition

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.calverex.smart.scene.model.ext.ExtendItem

data class ConditionItem constructor(
    @DrawableRes val conditionIcon: Int,
    @StringRes val conditionName: Int,
    @StringRes val conditionHint: Int,
    val type: Int,
    val disable: Boolean = false
) {
    /**
     * Not a primary-constructor parameter, so copy() leaves it null and equals ignores it.
     */
    var extendItem: ExtendItem? = null
    var subIds: String? = null

    // subIds is kept outside the data components, so it does not affect equals/hashCode/copy
    constructor(
        @DrawableRes conditionIcon: Int,
        @StringRes conditionName: Int,
        @StringRes conditionHint: Int,
        type: Int,
        disable: Boolean = false,
        subIds: String? = null
    ) : this(conditionIcon, conditionName, conditionHint, type, disable) {
        // Assigned after delegation, so the primary constructor's state exists first.
        this.subIds = subIds
    }
}
