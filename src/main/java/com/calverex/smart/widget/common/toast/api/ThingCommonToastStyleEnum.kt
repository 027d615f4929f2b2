/*
 * The preset toast styles, each with its icon.
 */
package com.calverex.smart.widget.common.toast.api

import com.calverex.smart.uicommoncomponents.R

enum class ThingCommonToastStyleEnum(val drawabelRes: Int) {
    SUCCESS(R.drawable.thing_common_toast_success),
    FAIL(R.drawable.thing_common_toast_fail),
    WARNING(R.drawable.thing_common_toast_warning)
}
