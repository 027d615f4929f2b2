/*
 * A GridLayoutManager whose canScrollVertically always returns false, so the RecyclerView never
 * scrolls vertically.
 */
package com.calverex.smart.activator.home.entrance.autoscan.widget

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager

class NeverVerticalScrollGridLayoutManager(context: Context, spanCount: Int) : GridLayoutManager(context, spanCount) {
    override fun canScrollVertically(): Boolean {
        return false
    }
}
