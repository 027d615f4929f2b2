/*
 * Stand-in for the activator kit's log helpers (ThingActivatorLogKt): each writes the message to
 * Android's log under the given tag.
 */
@file:JvmName("ThingActivatorLogKt")

package com.calverex.smart.activator.core.kit.utils

import android.util.Log

private const val TAG = "ThingActivator"

@JvmOverloads
fun logd(msg: String, tag: String = TAG) {
    Log.d(tag, msg)
}

@JvmOverloads
fun logi(msg: String, tag: String = TAG) {
    Log.i(tag, msg)
}

@JvmOverloads
fun logw(msg: String, tag: String = TAG) {
    Log.w(tag, msg)
}

@JvmOverloads
fun loge(msg: String, tag: String = TAG) {
    Log.e(tag, msg)
}
