/*
 * Base of the common search widgets: inflates the subclass's layout into itself, lets it find its
 * views, then hands it the XML attributes.
 */
package com.calverex.smart.widget.common.searchview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

abstract class BaseThingCommonSearchWidget(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
    FrameLayout(context, attrs, defStyleAttr) {

    init {
        LayoutInflater.from(context).inflate(getCustomLayoutId(), this, true)
        onCustomLayoutInflated()
        onInit(attrs)
    }

    abstract fun getCustomLayoutId(): Int

    abstract fun onCustomLayoutInflated()

    abstract fun onInit(attrs: AttributeSet?)
}
