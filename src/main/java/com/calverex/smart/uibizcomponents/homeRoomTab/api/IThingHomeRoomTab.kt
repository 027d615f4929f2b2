/*
 * The room tabs of the home page: bound to the rooms' pager, with a "more" button and a gradient
 * mask at the end.
 */
package com.calverex.smart.uibizcomponents.homeRoomTab.api

import android.view.View
import androidx.viewpager.widget.ViewPager
import androidx.viewpager2.widget.ViewPager2

interface IThingHomeRoomTab {
    fun setViewPager(viewpager: ViewPager)
    fun setViewPager(viewpager: ViewPager2)
    fun getActionView(): View?
    fun getGradientView(): View?
    fun setMoreOnClickListener(listener: View.OnClickListener)
    fun updateIndicator()
}
