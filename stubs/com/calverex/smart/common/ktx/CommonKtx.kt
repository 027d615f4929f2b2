/*
 * Stand-in for the SDK's common Kotlin helpers: a key-value store (the app's "thing_kv"
 * SharedPreferences), resource lookup in the application, the activity behind a context, and a
 * block run once when a lifecycle owner first reaches STARTED.
 */
package com.calverex.smart.common.ktx

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.calverex.smart.api.MicroContext

fun getIntKv(key: String, default: Int): Int =
    MicroContext.getApplication().getSharedPreferences("thing_kv", Context.MODE_PRIVATE).getInt(key, default)

fun getResBool(id: Int): Boolean = MicroContext.getApplication().resources.getBoolean(id)

fun Context.resolveActivity(): Activity? {
    var c: Context? = this
    while (c is ContextWrapper) {
        if (c is Activity) return c
        c = c.baseContext
    }
    return null
}

fun LifecycleOwner.simpleStart(block: () -> Unit) {
    lifecycle.addObserver(object : LifecycleEventObserver {
        override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
            if (event == Lifecycle.Event.ON_START) {
                source.lifecycle.removeObserver(this)
                block()
            }
        }
    })
}
