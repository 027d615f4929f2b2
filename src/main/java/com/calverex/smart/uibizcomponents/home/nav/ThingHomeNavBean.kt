/*
 * Maps an IHomeNavDescriber's views onto the IThingHomeNav API, and setup styles the arrow icon.
 */
package com.calverex.smart.uibizcomponents.home.nav

import com.calverex.smart.uibizcomponents.home.nav.api.IThingHomeNav
import com.calverex.smart.uibizcomponents.iconfonts.setIconfont

class ThingHomeNavBean(val describer: IHomeNavDescriber) : IThingHomeNav {
    fun setup() {
        describer.iconView?.setIconfont(describer.featureBean.iconfontStyle, "input_arrow_down_IC3_N4")
    }

    /**
     * When the describer has no name view, this reads as null and writes are ignored.
     */
    override var homeName: CharSequence?
        get() = describer.nameView?.text
        set(value) {
            describer.nameView?.text = value
        }
}
