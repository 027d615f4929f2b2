/*
 * The activator UI kit's helpers: its log line, and opening a web page in the web container.
 */
@file:JvmName("ActivatorUtils")

package com.calverex.smart.activator.ui.kit.utils

import android.content.Context
import android.content.Intent
import com.calverex.smart.activator.core.kit.utils.logi
import com.calverex.smart.webcontainer_api.BrowserActivity

fun hkLogi(msg: String) {
    logi(msg, "ActivatorKit")
}

fun openOutWebPage(context: Context, url: String?) {
    context.startActivity(Intent(context, BrowserActivity::class.java).putExtra("Uri", url)
        .addFlags(if (context is android.app.Activity) 0 else Intent.FLAG_ACTIVITY_NEW_TASK))
}
