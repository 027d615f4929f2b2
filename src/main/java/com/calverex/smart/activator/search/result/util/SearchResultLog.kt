/*
 * The search result module's log line.
 */
@file:JvmName("SearchResultLog")

package com.calverex.smart.activator.search.result.util

import com.calverex.smart.activator.core.kit.utils.logi

fun logInfo(msg: String) {
    logi(msg, "SearchResult")
}
