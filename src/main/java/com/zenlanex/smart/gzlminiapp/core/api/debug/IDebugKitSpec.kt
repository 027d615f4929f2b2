/*
 * Declares one hook that evaluates script in the WebView identified by a nullable id.
 */
package com.zenlanex.smart.gzlminiapp.core.api.debug

interface IDebugKitSpec {

    fun evaluateScript(webViewId: String?)
}
