/*
 * The pairing flow's page routes. The search-result page belongs to the activator bizbundle's
 * search module and is reached through the URL router with the scan to search for: a scanned
 * code's uuid and mac, or the hotspot's Wi-Fi, token and devices already found. The assist guide
 * (a list of steps) is a page of this module.
 */
package com.calverex.smart.activator.ui.kit.route

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.calverex.smart.activator.core.kit.bean.ThingActivatorScanDeviceBean
import com.calverex.smart.activator.device.guide.ui.activity.AssistGuideActivity
import com.calverex.smart.api.router.UrlRouter

object RouterOperator {
    const val SEARCH_RESULT = "activator_search_result"

    fun goToSearchResult(context: Context, mode: Int, uuid: String?, mac: String?) {
        val params = Bundle()
        params.putInt("mode", mode)
        params.putString("uuid", uuid)
        params.putString("mac", mac)
        UrlRouter.execute(UrlRouter.makeBuilder(context, SEARCH_RESULT, params))
    }

    fun goToSearchResult(
        context: Context, mode: Int, ssid: String?, pass: String?, token: String?,
        list: List<ThingActivatorScanDeviceBean>, surplusTime: Long
    ) {
        val params = Bundle()
        params.putInt("mode", mode)
        params.putString("ssid", ssid)
        params.putString("pass", pass)
        params.putString("token", token)
        params.putString("uuids", list.joinToString(",") { it.uniqueId ?: "" })
        params.putLong("surplusTime", surplusTime)
        UrlRouter.execute(UrlRouter.makeBuilder(context, SEARCH_RESULT, params))
    }

    fun openAssistGuidePage(
        context: Context, title: String?, preText: String?, nextText: String?, confirmText: String?,
        list: List<String>?, mode: Int
    ) {
        val intent = Intent(context, AssistGuideActivity::class.java)
            .putExtra(AssistGuideActivity.EXTRA_TITLE, title)
            .putExtra(AssistGuideActivity.EXTRA_PRE, preText)
            .putExtra(AssistGuideActivity.EXTRA_NEXT, nextText)
            .putExtra(AssistGuideActivity.EXTRA_CONFIRM, confirmText)
            .putStringArrayListExtra(AssistGuideActivity.EXTRA_STEPS, ArrayList(list ?: emptyList()))
            .putExtra(AssistGuideActivity.EXTRA_MODE, mode)
        if (context !is android.app.Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }
}
