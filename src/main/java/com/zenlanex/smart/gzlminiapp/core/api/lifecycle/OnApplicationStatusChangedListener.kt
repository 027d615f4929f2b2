/*
 * Told by GZLLifecycleManager when the app comes to the foreground or goes to the background.
 */
package com.zenlanex.smart.gzlminiapp.core.api.lifecycle

interface OnApplicationStatusChangedListener {
    fun onForeground()

    fun onBackground()
}
