/*
 * Implements IThingHomeRoomTab by forwarding each call to the describer's tab, action or mask
 * view. A call does nothing when its view is null. setup styles those same views.
 */
package com.calverex.smart.uibizcomponents.homeRoomTab

import android.view.View
import androidx.viewpager.widget.ViewPager
import androidx.viewpager2.widget.ViewPager2
import com.calverex.smart.uibizcomponents.api.R
import com.calverex.smart.uibizcomponents.homeRoomTab.api.IHomeRoomTabDescriber
import com.calverex.smart.uibizcomponents.homeRoomTab.api.IThingHomeRoomTab
import com.calverex.smart.uibizcomponents.iconfonts.setIconfont

class HomeRoomTabImpl(val describer: IHomeRoomTabDescriber) : IThingHomeRoomTab {


    /**
     * Both pager overloads bind the same tab view, so whichever is called last controls the tabs.
     */
    override fun setViewPager(viewpager: ViewPager) {
        describer.tabView?.setViewPager(viewpager)
    }

    override fun setViewPager(viewpager: ViewPager2) {
        describer.tabView?.setViewPager(viewpager)
    }

    /**
     * This is the view that setMoreOnClickListener listens on and that setup gives its icon.
     */
    override fun getActionView(): View? {
       return describer.actionView
    }

    /**
     * The gradient view is the mask view, whose background setup assigns.
     */
    override fun getGradientView(): View? {
        return describer.maskView
    }

    /**
     * Setting a listener replaces any earlier click listener on the action view.
     */
    override fun setMoreOnClickListener(listener: View.OnClickListener) {
        describer.actionView?.setOnClickListener(listener)
    }

    override fun updateIndicator() {
        describer.tabView?.updateIndicator()
    }

    fun setup() {
        //更多按钮
        describer.actionView?.setIconfont(describer.featureBean.iconfontStyle, "segement_more_IC3_N3")

        //Indicator
        describer.tabView?.indicatorMode = 3

        //microTab
        describer.tabView?.disableTabDot()

        //渐变色
        describer.maskView?.setBackgroundResource(R.drawable.ui_biz_homeroomtab_mask)
    }
}
