/*
 * The UI spec list's holder of a text item row. The base binds nothing; each row type fills its own
 * views from the bean in update.
 */
package com.calverex.smart.uispec.list.plug.text

import android.view.View
import androidx.recyclerview.widget.RecyclerView

abstract class AbsTextViewHolder<T : TextBean>(itemView: View) : RecyclerView.ViewHolder(itemView) {
    open fun update(bean: T) {}
}
