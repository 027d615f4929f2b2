/*
 * Binds an AutoScanBleFailureUIBean to a BLE search failure row: title, retry label, subtitle and
 * an icon-font warning glyph. update() fills the views and wires the retry button. It then calls
 * applyHelpText, which may replace the subtitle with the bean's full help text holding a clickable help
 * span. Both the button and the span report to the one OnAutoScanFailureItemAction stored by
 * setRetryClickAction.
 */
package com.calverex.smart.activator.home.entrance.autoscan.items

import android.graphics.Color
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import com.calverex.smart.activator.home.entrance.R
import com.calverex.smart.theme.ThingTheme
import com.calverex.smart.uispec.list.plug.text.AbsTextViewHolder

@Suppress("DEPRECATION")
class BleSearchFailureViewHolder(itemView: View) : AbsTextViewHolder<AutoScanBleFailureUIBean>(itemView) {

    /**
     * Shared by the retry button and the help span; until setRetryClickAction is called it is null
     * and both clicks do nothing.
     */
    private var mFailureClickAction: OnAutoScanFailureItemAction? = null

    /**
     * One span is created on first use and reused across every update of this holder.
     */
    private val helpClickableSpan by lazy { HelpClickableSpan() }

    inner class HelpClickableSpan: ClickableSpan() {
        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            ds.color = ThingTheme.m4
            ds.isUnderlineText = false
        }

        override fun onClick(view: View) {
            mFailureClickAction?.onHelpTextClicked()
        }
    }

    override fun update(bean: AutoScanBleFailureUIBean) {
        super.update(bean)
        // 更新 Title
        itemView.findViewById<TextView>(R.id.tvTitle).text = bean.text

        // 更新按钮
        bean.actionText?.let {
            itemView.findViewById<TextView>(R.id.btnRetry).text = it
        }

        // 更新提示
        bean.helpText?.let {
            itemView.findViewById<TextView>(R.id.tvSubtitle).text = it
        }

        // 更新图标
        bean.warningIcUnicode?.let {
            // The typeface is loaded from bean.iconFont only when a glyph is present, and it is
            // built again on every update.
            itemView.findViewById<TextView>(R.id.ivBleSearchErrorIcon).typeface =
                Typeface.createFromAsset(itemView.context.assets, bean.iconFont)
            itemView.findViewById<TextView>(R.id.ivBleSearchErrorIcon).text = it
        }

        // 设置点击事件
        itemView.findViewById<TextView>(R.id.btnRetry).setOnClickListener {
            handleRetryClick()
        }

        // This runs last so that its spanned text replaces the plain subtitle set above.
        applyHelpText(bean)
    }

    private fun applyHelpText(t: AutoScanBleFailureUIBean){
        if(TextUtils.isEmpty(t.helperFullText) || TextUtils.isEmpty(t.helpText)){
            return
        }

        if(t.helperFullText?.contains(t.helpText!!) == false){
            return
        }

        // Example: helperFullText "No device found. Get help" with helpText "Get help" gives index
        // 17 and a span from 17 to 25. The offsets are applied to helperFullText itself.
        val index = t.helperFullText!!.indexOf(t.helpText!!)
        val spannableString = SpannableString(t.helperFullText!!)
        spannableString.setSpan(helpClickableSpan,index,index+t.helpText!!.length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
        itemView.findViewById<TextView>(R.id.tvSubtitle).movementMethod = LinkMovementMethod.getInstance()
        itemView.findViewById<TextView>(R.id.tvSubtitle).highlightColor = Color.TRANSPARENT
        itemView.findViewById<TextView>(R.id.tvSubtitle).setText(spannableString)
    }

    private fun handleRetryClick() {
        mFailureClickAction?.onActionButtonClicked()
    }

    fun setRetryClickAction(listener: OnAutoScanFailureItemAction) {
        mFailureClickAction = listener
    }
}
