/*
 * Helpers for home device cards that work on single views and share no state. One widens a view to
 * a configured minimum width, one enlarges a view's tap area through its parent's TouchDelegate,
 * and one uses reflection to find a SubComponent-annotated View field by key.
 */
package com.calverex.smart.uibizcomponents.home.devicecard

import android.graphics.Rect
import android.view.TouchDelegate
import android.view.View
import android.view.ViewGroup
import androidx.core.view.updateLayoutParams
import com.calverex.smart.ThingThemeUtil
import com.calverex.smart.theme.util.AppUtil
import com.calverex.smart.uibizcomponents.basecontainer.annotation.SubComponent
import com.calverex.smart.uibizcomponents.home.devicecard.feature.HomeDeviceGridCardFeatureBean

internal fun adjustMinWidth(view: View, uiBean: HomeDeviceGridCardFeatureBean) {
    // On a pad, padMinWidth wins and minWidth is the fallback when it is null. When both are null
    // the target is 0 dp, which never exceeds the measured width, so the view is left unchanged.
    val targetDp = (if (AppUtil.isPad()) {
        uiBean.padMinWidth ?: uiBean.minWidth
    } else {
        uiBean.minWidth
    }) ?: 0
    val targetPx = ThingThemeUtil.dp2px(view.context, targetDp)
    // This only ever widens the view. Before the first measure pass the measured width is 0, so
    // any positive target is applied.
    if (targetPx > view.measuredWidth) {
        view.updateLayoutParams<ViewGroup.LayoutParams> {
            width = targetPx
        }
    }
}

internal fun expandViewClickArea(view: View?) {
    if (view == null) return
    val EXPAND_PX = ThingThemeUtil.dp2px(view.context, 11f)
    view.parent?.let { parent ->
        (parent as View).post {
            val rect = Rect()
            view.getHitRect(rect)
            rect.left -= EXPAND_PX
            rect.top -= EXPAND_PX
            rect.right += EXPAND_PX
            rect.bottom += EXPAND_PX
            parent.touchDelegate = TouchDelegate(rect, view)
        }
    }
}

/**
 * Finds the [View] field annotated with [SubComponent] whose key equals [name].
 */
internal fun getViewByCode(any: View, name: String): View? {
    // declaredFields covers only fields declared on the view's own class, not inherited ones, and
    // the first match in array order is returned.
    val fields = any.javaClass.declaredFields
    val size = fields.size
    for (i in 0 until size) {
        val field = fields[i]
        if (View::class.java.isAssignableFrom(field.type)
            && field.isAnnotationPresent(SubComponent::class.java)
        ) {
            val feature = field.getAnnotation(SubComponent::class.java)
            if (feature != null && feature.key == name) {
                field.isAccessible = true
                return field[any] as View
            }
        }
    }
    return null
}
