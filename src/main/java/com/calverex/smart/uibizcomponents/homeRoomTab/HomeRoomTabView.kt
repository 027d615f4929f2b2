/*
 * The room tab strip of the home page: one text tab per page of the bound pager (a ViewPager's page
 * titles, or page numbers for a ViewPager2), the current page's tab selected; a tap on a tab turns
 * the pager to its page. The indicator mode says how the selected tab is marked (0: not at all,
 * otherwise bold); tab dots ("new" marks) show unless disabled.
 */
package com.calverex.smart.uibizcomponents.homeRoomTab

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import androidx.viewpager2.widget.ViewPager2

class HomeRoomTabView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    HorizontalScrollView(context, attrs) {
    private val tabs = LinearLayout(context)
    private var pager: ViewPager? = null
    private var pager2: ViewPager2? = null
    var indicatorMode = 0
    var showTabDot = true
        private set

    init {
        addView(tabs)
    }

    val tabCount: Int get() = tabs.childCount

    fun getTab(position: Int): TextView = tabs.getChildAt(position) as TextView

    fun setViewPager(viewpager: ViewPager) {
        pager = viewpager
        pager2 = null
        viewpager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) = select(position)
        })
        updateIndicator()
    }

    fun setViewPager(viewpager: ViewPager2) {
        pager2 = viewpager
        pager = null
        viewpager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) = select(position)
        })
        updateIndicator()
    }

    fun disableTabDot() {
        showTabDot = false
    }

    /** Rebuilds the tabs from the pager's pages. */
    fun updateIndicator() {
        tabs.removeAllViews()
        val count = pager?.adapter?.count ?: pager2?.adapter?.itemCount ?: 0
        for (i in 0 until count) {
            tabs.addView(TextView(context).apply {
                text = pager?.adapter?.getPageTitle(i) ?: (i + 1).toString()
                setOnClickListener {
                    pager?.currentItem = i
                    pager2?.currentItem = i
                }
            })
        }
        select(pager?.currentItem ?: pager2?.currentItem ?: 0)
    }

    private fun select(position: Int) {
        for (i in 0 until tabs.childCount) {
            val tab = getTab(i)
            tab.isSelected = i == position
            tab.typeface = if (i == position && indicatorMode != 0) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
        }
    }
}
