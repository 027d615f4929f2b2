/*
 * Describes the room tab bar's views (any may be missing) and its configured look.
 */
package com.calverex.smart.uibizcomponents.homeRoomTab.api

import android.view.View
import android.widget.TextView
import com.calverex.smart.uibizcomponents.homeRoomTab.HomeRoomTabView
import com.calverex.smart.uibizcomponents.iconfonts.IconfontStyle

interface IHomeRoomTabDescriber {
    val tabView: HomeRoomTabView?
    val actionView: TextView?
    val maskView: View?
    val featureBean: HomeRoomTabFeatureBean
}

data class HomeRoomTabFeatureBean(val iconfontStyle: IconfontStyle? = null)
