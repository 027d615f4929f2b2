/*
 * Describes a home navigation bar's views (any may be missing) and its configured look.
 */
package com.calverex.smart.uibizcomponents.home.nav

import android.widget.TextView
import com.calverex.smart.uibizcomponents.iconfonts.IconfontStyle

interface IHomeNavDescriber {
    val nameView: TextView?
    val iconView: TextView?
    val featureBean: HomeNavFeatureBean
}

data class HomeNavFeatureBean(val iconfontStyle: IconfontStyle? = null)
