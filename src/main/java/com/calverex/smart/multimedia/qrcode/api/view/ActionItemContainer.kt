/*
 * The row of extra actions under a scanning screen's viewfinder: one button per action, titled
 * when asked to show titles.
 */
package com.calverex.smart.multimedia.qrcode.api.view

import android.content.Context
import android.util.AttributeSet
import android.widget.Button
import android.widget.LinearLayout

class ActionItemContainer(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    class ActionItem(val title: String, val onClick: () -> Unit)

    fun bindActions(displayTitle: Boolean, items: List<ActionItem>) {
        removeAllViews()
        for (item in items) {
            addView(Button(context).apply {
                text = if (displayTitle) item.title else ""
                contentDescription = item.title
                setOnClickListener { item.onClick() }
            }, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        }
    }
}
