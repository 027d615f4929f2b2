/*
 * What the pairing flow shares between its pages: the product kind the user picked in the catalogue
 * (its QR page texts), and the analytics of the flow, which a page starts by tracking its entry.
 */
package com.calverex.smart.activator.ui.kit.constant

import com.calverex.smart.activator.core.kit.bean.CategoryLevelThirdBean
import com.calverex.smart.activator.ui.kit.analysis.ThingActivatorEventPointsUploadKit

object ActivatorContext {
    var targetActivatorCategory: CategoryLevelThirdBean? = null

    /** Starts the analytics of a pairing flow entered through the given link mode. */
    fun trackData(mode: Int) {
        ThingActivatorEventPointsUploadKit.getInstance()
            .eventEntryTypeUpload(mode.toString(), targetActivatorCategory?.category ?: "")
    }
}
